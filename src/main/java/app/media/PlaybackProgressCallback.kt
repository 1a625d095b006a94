/*
 * Receives the position, buffered position, duration and player state for each progress report.
 */
package app.media

interface PlaybackProgressCallback {
    fun onProgress(position: Long, bufferedPosition: Long, duration: Long, playerState: Int)
}
