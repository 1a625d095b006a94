/*
 * Mirrors a bound SleepTimer into LiveData for the UI. bindSleepTimer copies the timer's running
 * state and its elapsed and total time, then registers as a listener so events and ticks keep
 * those values current. The start, extend and stop calls forward to the timer and do nothing
 * before a timer is bound. The listener is removed when the view model is cleared.
 */
package app.sleeptimer

import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import observable.BaseViewModel
import player.sleeptimer.SleepTimer
import player.timer.SleepTimerEvent
import player.timer.SleepTimerListener

class SleepTimerViewModel : BaseViewModel(), SleepTimerListener {
    private var sleepTimer: SleepTimer? = null

    val playing = MutableLiveData<Boolean>()
    private val progress = MutableLiveData<Float>()
    private val elapsedMillis = MutableLiveData<Long>()
    val elapsedText = MutableLiveData<String>()
    private val durationMillis = MutableLiveData<Long>()
    private val durationText = MutableLiveData<String>()

    fun bindSleepTimer(timer: SleepTimer) {
        sleepTimer = timer

        playing.setValue(timer.isRunning())

        val eMillis: Long = timer.elapsedMillis
        elapsedMillis.setValue(eMillis)
        // Shown as whole seconds, so 125000 ms becomes 125 and is formatted as 02:05, with any
        // sub-second remainder dropped.
        elapsedText.setValue(DateUtils.formatElapsedTime(eMillis / 1000L))

        val dMillis: Long = timer.durationMillis
        durationMillis.setValue(dMillis)
        durationText.setValue(DateUtils.formatElapsedTime(dMillis / 1000L))

        timer.addListener(this)
    }

    override fun onTimerEvent(evt: SleepTimerEvent) {
        when (evt.getType()) {
            SleepTimerEvent.EventType.STARTED -> playing.setValue(true)
            SleepTimerEvent.EventType.STOPPED -> playing.setValue(false)
            SleepTimerEvent.EventType.PROGRESS -> {
                // Defaults to 0 when the event carries no data bundle or no progress entry.
                progress.setValue(evt.getData()?.getFloat("progress", 0f) ?: 0f)
            }
            else -> { }
        }
    }

    /**
     * setValue must run on the main thread, so ticks have to be delivered there.
     */
    override fun onTimerTick(elapsed: Long, duration: Long) {
        elapsedMillis.setValue(elapsed)
        elapsedText.setValue(DateUtils.formatElapsedTime(elapsed / 1000L))
        durationMillis.setValue(duration)
        durationText.setValue(DateUtils.formatElapsedTime(duration / 1000L))
    }

    override fun onCleared() {
        super.onCleared()
        sleepTimer?.removeListener(this)
    }

    fun startTimer(millis: Long) {
        sleepTimer?.start(millis)
    }

    fun extendTimer(millis: Long) {
        sleepTimer?.extend(millis)
    }

    fun stopTimer() {
        sleepTimer?.stop()
    }
}
