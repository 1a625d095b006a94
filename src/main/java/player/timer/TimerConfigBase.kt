package player.timer

import app.media.PlaybackController

/** What a timer acts on when it runs out: the player it pauses. */
abstract class TimerConfigBase(player: PlaybackController?) {
    abstract val player: PlaybackController?
}
