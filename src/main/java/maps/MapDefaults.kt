package maps

import app.station2.StationRegistry
import mapmarkers.MapMarker

/** The frequencies map's defaults: the station's transmitters and the place the map centres on without a location. */
object MapDefaults {

    val defaultLatitude: Double
        get() = StationRegistry.getLatitude() ?: 0.0

    val defaultLongitude: Double
        get() = StationRegistry.getLongitude() ?: 0.0

    fun getDefaultMarkers(): List<MapMarker> = StationRegistry.getFrequencies().orEmpty()
}
