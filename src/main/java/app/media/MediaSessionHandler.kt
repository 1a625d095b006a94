/*
 * Base media session callback that also manages the session's media id, token, queue, custom
 * action provider and playback state. updatePlaybackState takes the same playback inputs as
 * createCustomActions, apart from the context.
 */
package app.media

import android.support.v4.media.session.MediaSessionCompat

abstract class MediaSessionHandler : MediaSessionCompat.Callback() {
    abstract fun getCustomActionProvider(): CustomActionProvider
    abstract var mediaId: String?
    abstract val sessionToken: MediaSessionCompat.Token?
    abstract fun release()
    abstract fun setCallback(value: MediaSessionCompat.Callback?)
    abstract fun setCustomActionProvider(value: CustomActionProvider)
    abstract fun setQueue(value: List<MediaSessionCompat.QueueItem>?)
    abstract fun updatePlaybackState(playbackState: AudioEvent.PlaybackState, position: Long, speed: Float, hasNext: Boolean, hasPrevious: Boolean, source: PlayableSource?)

    companion object
}
