package app.media

class NoOpPlaybackProgressSource : PlaybackProgressSource{
    override fun addCallback(progressCallback: PlaybackProgressCallback) {}
    override fun getPosition() = 0L
    override fun removeCallback(progressCallback: PlaybackProgressCallback) {}
}
