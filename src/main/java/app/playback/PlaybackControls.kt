/*
 * Play and pause contract that PlaybackViewModel forwards its calls to.
 */
package app.playback

interface PlaybackControls {
    fun play()
    fun pause()
}
