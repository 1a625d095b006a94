/*
 * Builds a station's header logo image key from its id.
 */
package app.imagekey

import images.ImageKey

class StationHeaderLogoKey(private val stationId: String) : ImageKey() {
    override val key: String get() = "station_${stationId}_header_logo_image"
}
