package app.youtube2

import app.listener.Disposable

/**
 *  Controls playback of an AIMYouTube player.
 */

interface PlayerController : Disposable {
    /** Call to load a video with the specified id **/
    fun loadVideo(id: String, title: String?)

    /** Sets up the player view's player **/
    fun initialise()

    /** Resumes the player **/
    fun play()

    /** Pauses the player **/
    fun pause()

    /** Releases the player resources **/
    fun release()

    /** Forces full screen to be enabled or disabled**/
    fun setFullScreen(enabled: Boolean)
}
