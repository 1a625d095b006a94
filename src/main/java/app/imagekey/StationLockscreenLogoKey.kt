/*
 * Builds a station's lockscreen logo image key from its id.
 */
package app.imagekey

import images.ImageKey

class StationLockscreenLogoKey(private val stationId: String) : ImageKey() {
    override val key: String get() = "station_${stationId}_lockscreen_logo_image"
}
