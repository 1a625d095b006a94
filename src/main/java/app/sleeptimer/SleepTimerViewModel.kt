package app.sleeptimer

import android.text.format.DateUtils
import androidx.lifecycle.z_2
import observable.BaseViewModel
import timer.SleepTimer
import timer.SleepTimerEvent
import timer.SleepTimerListener

class SleepTimerViewModel : BaseViewModel(), SleepTimerListener {
    private var sleepTimer: SleepTimer? = null

    val playing = z_2<Boolean>()
    private val progress = z_2<Float>()
    private val elapsedMillis = z_2<Long>()
    val elapsedText = z_2<String>()
    private val durationMillis = z_2<Long>()
    private val durationText = z_2<String>()

    fun bindSleepTimer(timer: SleepTimer) {
        sleepTimer = timer

        playing.m(timer.isRunning())

        val eMillis: Long = timer.getElapsedMillis()
        elapsedMillis.m(eMillis)
        elapsedText.m(DateUtils.formatElapsedTime(eMillis / 1000L))

        val dMillis: Long = timer.getDurationMillis()
        durationMillis.m(dMillis)
        durationText.m(DateUtils.formatElapsedTime(dMillis / 1000L))

        timer.addListener(this)
    }

    override fun onTimerEvent(evt: SleepTimerEvent) {
        when (evt.getType()) {
            SleepTimerEvent.EventType.STARTED -> playing.m(true)
            SleepTimerEvent.EventType.STOPPED -> playing.m(false)
            SleepTimerEvent.EventType.PROGRESS -> {
                progress.m(evt.getData()?.getFloat("progress", 0f) ?: 0f)
            }
            else -> { }
        }
    }

    override fun onTimerTick(elapsed: Long, duration: Long) {
        elapsedMillis.m(elapsed)
        elapsedText.m(DateUtils.formatElapsedTime(elapsed / 1000L))
        durationMillis.m(duration)
        durationText.m(DateUtils.formatElapsedTime(duration / 1000L))
    }

    override fun onCleared() {
        super.onCleared()
        sleepTimer?.removeListener(this)
    }

    fun extendTimer(millis: Long) {
        sleepTimer?.extend(millis)
    }

    fun stopTimer() {
        sleepTimer?.stop()
    }
}
