package app.youtube2

/**
 *  Listens to full screen state changes
 */

interface FullScreenListener {
    /**
     * Called with the new state; true means the player is now full screen.
     */
    fun onFullScreenChanged(isFullScreen: Boolean)
}
