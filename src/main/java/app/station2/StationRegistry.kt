/*
 * Keeps one shared list of map markers for the current station's frequencies, null before
 * setFeature and after clear.
 */
package app.station2

import com.renvolia.templateapp.core.startup.Startup
import logging.logDebug

object StationRegistry {

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var frequencies: List<FrequencyLocation>? = null

    fun setFeature(feature: Startup.Station.Feature?) {
        logDebug(this, "init")
        // Null entries are skipped; latitude and longitude end at the last non-null frequency's
        // values, and a null feature gives an empty list.
        frequencies = (feature?.frequencies ?: emptyList())
            .mapNotNull {
                it?.also {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }
            .map(::FrequencyLocation)
    }

    fun clear() {

        frequencies = null
    }

    fun getLatitude(): Double? = latitude
    fun getLongitude(): Double? = longitude
    fun getFrequencies(): List<FrequencyLocation>? = frequencies
}
