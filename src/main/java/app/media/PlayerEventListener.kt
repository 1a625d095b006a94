/*
 * Callback for receiving AudioEvent notifications from a player.
 */
package app.media

interface PlayerEventListener {
    fun playerEventReceived(audioEvent: AudioEvent)
}
