/*
 * Holds the player the sleep timer pauses; EMPTY has none, so expiry then pauses nothing.
 */
package player.sleeptimer

import app.media.PlaybackController
import player.timer.TimerConfigBase

class SleepTimerConfig(player: PlaybackController?) : TimerConfigBase(player) {

    override val player = player

    companion object {
        val EMPTY = SleepTimerConfig(null)
    }

}
