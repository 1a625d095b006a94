/*
 * Registers and removes progress callbacks and reports its poll interval.
 */
package app.media

interface PlaybackProgressSource {
    fun addCallback(progressCallback: PlaybackProgressCallback)
    fun getPollInterval(): Long
    fun removeCallback(progressCallback: PlaybackProgressCallback)
}
