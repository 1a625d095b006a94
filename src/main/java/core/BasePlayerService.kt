package core

import player.core.PlayerService2

/**
 * The playback service's commands, run from the actions of the intents it is started or bound with.
 */
abstract class BasePlayerService : PlayerService2() {
    abstract fun disconnect()
    abstract fun pausePlayback()
    abstract fun play()
    abstract fun rewind()
    abstract fun fastForward()
    abstract fun skipPrevious()
    abstract fun skipNext()
    abstract fun stopPlayback()
}
