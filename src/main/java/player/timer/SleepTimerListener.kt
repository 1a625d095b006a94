package player.timer

/** Told when a timer starts, stops or moves on, and of its elapsed time each tick. */
interface SleepTimerListener {
    fun onTimerEvent(evt: SleepTimerEvent)
    fun onTimerTick(elapsed: Long, duration: Long)
}
