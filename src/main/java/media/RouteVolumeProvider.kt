/*
 * Lets a media session's absolute volume drive a MediaRouter route, starting at level 0 and
 * tracking the level locally.
 */
package media

import androidx.media.VolumeProviderCompat
import androidx.mediarouter.media.MediaRouter

// Maps a 0..10 volume scale onto the route's own volume range.
class RouteVolumeProvider(private val routeInfo: MediaRouter.RouteInfo) : VolumeProviderCompat(
    VolumeProviderCompat.VOLUME_CONTROL_ABSOLUTE,
    10
, 0) {
    /**
     * Integer division: a route maximum of 25 gives step 2, so level 10 requests 20.
     */
    private var stepSize: Int = routeInfo.volumeMax / 10
    override fun onAdjustVolume(i: Int) {
        // Clamping keeps repeated steps inside 0..maxVolume.
        val counter = (currentVolume + i).coerceIn(0, maxVolume)
        routeInfo.requestSetVolume(stepSize * counter)
        this.currentVolume = counter
    }
    override fun onSetVolumeTo(i: Int) {
        routeInfo.requestSetVolume(stepSize * i)
        this.currentVolume = i
    }

    companion object
}
