/*
 * Wraps a station frequency as a map marker: its coordinates place it, its frequency text names
 * the icon, its name titles it.
 */
package app.station2

import com.renvolia.templateapp.core.startup.Startup
import mapmarkers.MapMarker

class FrequencyLocation(private val frequency: Startup.Station.Frequency) : MapMarker {
    override fun getLatitude(): Double = frequency.latitude
    override fun getLongitude(): Double = frequency.longitude
    override fun getIconName(): String? = frequency.frequency
    override fun getTitle(): String? = frequency.name
}
