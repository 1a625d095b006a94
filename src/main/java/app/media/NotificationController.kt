/*
 * Receives playback updates carrying duration, buffering and connection state, and shows
 * notifications built from NotificationData.
 */
package app.media

interface NotificationController {
    fun onPlaybackUpdated(playbackStateCompat: AudioEvent.PlaybackState, durationMs: Long, maxBufferedMs: Float, isRemoteConnection: Boolean, isConnected: Boolean, source: PlayableSource?)

    fun showNotification(notificationData: NotificationData)
}
