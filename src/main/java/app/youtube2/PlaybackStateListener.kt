package app.youtube2

/**
 *  Listens to AIMYouTube player events/updates.
 */

interface PlaybackStateListener {
    fun onReady()

    fun onBuffering()

    fun onPlayingChanged(isPlaying: Boolean)

    /**
     * Reports the playback position in whole seconds.
     */
    fun onProgress(seconds: Int)

    fun onEnded()
}
