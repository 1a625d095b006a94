/*
 * Progress source that ignores all callbacks and reports a poll interval of zero.
 */
package app.media

class NoOpPlaybackProgressSource : PlaybackProgressSource{
    override fun addCallback(progressCallback: PlaybackProgressCallback) {}
    override fun getPollInterval() = 0L
    override fun removeCallback(progressCallback: PlaybackProgressCallback) {}
}
