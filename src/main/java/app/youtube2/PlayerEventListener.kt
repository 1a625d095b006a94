/*
 * Callback interface a player uses to report loading, ad, playback-state transitions and errors.
 */
package app.youtube2

/**
 *  Listens to AIMYouTube player events/state.
 */

interface PlayerEventListener {
    fun onLoading()
    fun onAdStarted()
    fun onStarted()
    fun onStopped()
    fun onVideoLoaded(videoId: String)
    fun onPaused()
    fun onResumed()
    fun onError(errorCode: Int?, error: String?)
}
