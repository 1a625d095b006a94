/*
 * Runs one countdown that ticks once a second on the main thread, reports progress to the
 * registered listeners and pauses the configured player when the duration is reached. start calls
 * stop first, so only one ticker runs at a time, and setConfig must come before start for the
 * pause to reach a player.
 */
package player.sleeptimer

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logInfo
import player.timer.SleepTimerEvent
import player.timer.SleepTimerListener
import player.timer.TimerBase
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers

object SleepTimer : TimerBase<SleepTimerConfig>() {


    /**
     * Non-null only while a countdown runs; stop uses it to decide whether to send STOPPED and
     * reset the counters.
     */
    private var ticker: ReceiveChannel<Unit>? = null
    private var running = false

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback without
     * breaking the dispatch loop.
     */
    private val listeners = CopyOnWriteArrayList<SleepTimerListener>()

    /**
     * -1 means no countdown, so remainingMillis reads -1 while idle.
     */
    override var durationMillis: Long = -1L
        private set

    override var elapsedMillis: Long = 0L
        private set

    private var config: SleepTimerConfig = SleepTimerConfig.EMPTY

    override fun setConfig(config: SleepTimerConfig) {
        this.config = config
    }

    private fun dispatchEvent(event: SleepTimerEvent) {
        listeners.forEach {
            it.onTimerEvent(event)
        }
    }

    private fun dispatchProgress(remaining: Long, elapsed: Long) {
        listeners.forEach {
            // The second argument is remaining + elapsed, which equals the duration passed to
            // start.
            it.onTimerTick(elapsed, remaining + elapsed)
        }
    }


    override val remainingMillis: Long
        get() = durationMillis - elapsedMillis


    override fun start(duration: Long) {

        logInfo(this, "start $duration")

        stop()

        durationMillis = duration
        // Fires at once and then every second, so a 3000 ms timer ticks at elapsed 0, 1000, 2000
        // and 3000, giving progress 0, 33.3, 66.7 and 100.
        val channel = ticker(delayMillis = 1000L, initialDelayMillis = 0L)
        ticker = channel
        elapsedMillis = 0L
        CoroutineScope(Dispatchers.Main).launch {

            val iter = channel.iterator()

            while (iter.hasNext()) {
                iter.next()

                // notify ui (progress as a percentage of the duration)
                val progress = elapsedMillis.toFloat() / duration * 100f
                val args = Bundle()
                args.putFloat("progress", progress)
                dispatchEvent(SleepTimerEvent(SleepTimerEvent.EventType.PROGRESS, args))
                dispatchProgress(duration - elapsedMillis, elapsedMillis)

                // Checked after both dispatches, so listeners see 100 percent before the pause; a
                // duration of 0 pauses on the first, immediate tick.
                if (elapsedMillis >= duration) {
                    // pause the player
                    config.player?.pause()
                    stop()
                }

                elapsedMillis += 1000
            }

        }

        running = true

        // notify ui
        dispatchEvent(SleepTimerEvent(SleepTimerEvent.EventType.STARTED))

    }


    override fun stop() {

        logInfo(this, "stop")

        running = false

        // When no ticker exists, only the running flag is cleared and nothing is dispatched.
        ticker?.also {

            it.cancel()

            // notify ui
            dispatchEvent(SleepTimerEvent(SleepTimerEvent.EventType.STOPPED))

            durationMillis = -1L
            elapsedMillis = 0L

        }
        ticker = null

    }


    override fun isRunning(): Boolean {
        return running
    }


    override fun addListener(listener: SleepTimerListener) {
        // Duplicates are ignored, so each listener gets one callback per event.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }


    override fun removeListener(listener: SleepTimerListener) {
        listeners.remove(listener)
    }


}
