/*
 * Notified when the player is switched, with whether the old one was connected, and when a player
 * connects or disconnects.
 */
package app.media

interface PlayerSwitchListener {
    fun onPlayerSwitched(oldPlayer: BearerPlayer<*>?, newPlayer: BearerPlayer<*>?, wasConnected: Boolean)
    fun onPlayerConnected(player: BearerPlayer<*>?)
    fun onPlayerDisconnected(player: BearerPlayer<*>?)
}
