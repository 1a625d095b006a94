package app.youtube2

/**
 *  Listens to full screen state changes
 */

internal interface FullScreenListener {
    fun onFullScreenChanged(isFullScreen: Boolean)
}
