package app.media

interface PlaybackProgressSource {
    fun addCallback(progressCallback: PlaybackProgressCallback)
    fun getPosition(): Long
    fun removeCallback(progressCallback: PlaybackProgressCallback)
}
