/*
 * Declares a disposable listener that is handed a playback controller, which may be null.
 */
package app.videoplayer

import app.listener.DisposableListener

interface PlaybackListener : DisposableListener {
    fun attachController(controller: PlaybackController?)
}
