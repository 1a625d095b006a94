/*
 * Builds a station's switcher logo image key from its id.
 */
package app.imagekey

import images.ImageKey

class StationSwitcherLogoKey(private val stationId: String) : ImageKey() {
    override val key: String get() = "station_${stationId}_switcher_logo_image"
}
