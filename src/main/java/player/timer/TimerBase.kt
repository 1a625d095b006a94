package player.timer

/** A count-down timer set up with a config of type [C]; its listeners hear of its start, stop and ticks. */
abstract class TimerBase<C : TimerConfigBase> {

    abstract val durationMillis: Long
    abstract val elapsedMillis: Long
    abstract val remainingMillis: Long

    abstract fun setConfig(config: C)
    abstract fun start(duration: Long)
    abstract fun stop()
    abstract fun isRunning(): Boolean
    abstract fun addListener(listener: SleepTimerListener)
    abstract fun removeListener(listener: SleepTimerListener)

    /** Lengthens a running timer by [millis]: it runs again for what was left plus [millis]. */
    open fun extend(millis: Long) {
        if (isRunning()) start(remainingMillis + millis)
    }
}
