package app.youtube2

/**
 *  Listens to AIMYouTube player initialization callbacks.
 */

interface PlayerInitListener {
    /**
     * Hands over the controller that drives the newly created player.
     */
    fun onPlayerCreated(playerController: PlayerController)
    fun onInitialised(initialised: Boolean)
    fun onInitError(error: String?, initError: Boolean?, errorCode: Int?)
}
