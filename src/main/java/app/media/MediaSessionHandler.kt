package app.media

import android.support.v4.media.session.MediaSessionCompat

abstract class MediaSessionHandler : MediaSessionCompat.Callback() {
    abstract fun getCustomActionProvider(): CustomActionProvider
    abstract fun getMediaId(): String
    abstract fun getSessionToken(): MediaSessionCompat.Token
    abstract fun release()
    abstract fun setCallback(callback: MediaSessionCompat.Callback)
    abstract fun setCustomActionProvider(customActionProvider: CustomActionProvider)
    abstract fun setMediaId(mediaId: String)
    abstract fun setQueue(queue: MutableList<MediaSessionCompat.QueueItem>?)
    abstract fun updatePlaybackState(playbackStateCompat: AudioEvent.PlaybackState, durationMs: Long, maxBufferedMs: Float, isRemoteConnection: Boolean, isConnected: Boolean, source: PlayableSource?)

    companion object
}
