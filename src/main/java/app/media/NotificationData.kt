/*
 * Mutable holder for notification content: an id, an icon, a large image given as a URL, a
 * fallback URL, a resource or a bitmap, several texts, the playback state and control flags. The
 * id defaults to a fixed value, and every other field starts empty, UNKNOWN or false.
 */
package app.media

import android.graphics.Bitmap

class NotificationData(
    val id: Int? = 12345678,
    var icon: Int? = null,
    var largeImageUrl: String? = null,
    var largeImageErrorUrl: String? = null,
    var largeImageErrorRes: Int? = null,
    var largeImage: Bitmap? = null,
    var tickerText: String? = null,
    var subText: String? = null,
    var messageTitle: String? = null,
    var messageText: String? = null,
    var playbackState: AudioEvent.PlaybackState = AudioEvent.PlaybackState.UNKNOWN,
    canPause: Boolean = false,
    hasNext: Boolean = false,
    hasPrevious: Boolean = false,
    var isRemoteConnection: Boolean = false
) {
    /**
     * canPause, hasNext and hasPrevious are plain constructor parameters copied into mutable
     * properties, so they can change after construction.
     */
    var canPause: Boolean = canPause
    var hasNext: Boolean = hasNext
    var hasPrevious: Boolean = hasPrevious

    /**
     * Leaves out subText, the image fallbacks, hasNext, hasPrevious and isRemoteConnection.
     */
    override fun toString(): String {
        return "id=$id, icon=$icon, largeImage=$largeImage, largeImageUrl=$largeImageUrl, tickerText='$tickerText', messageTitle='$messageTitle', messageText='$messageText', playbackState=$playbackState, canPause=$canPause"
    }
}
