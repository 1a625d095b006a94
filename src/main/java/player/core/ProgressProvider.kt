/*
 * Polls a playback controller on a fixed interval and pushes its start time, position, duration
 * and buffer progress to registered callbacks. startPolling creates a ticker channel that fires at
 * once and then every pollIntervalMs, and an IO coroutine reads each tick and notifies the
 * listeners. stopPolling cancels that channel, which ends the coroutine's loop. Callbacks are kept
 * in a plain list without duplicates.
 */
package player.core

import app.media.PlaybackController
import app.media.PlaybackProgressCallback
import app.media.PlaybackProgressSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class ProgressProvider (private val player : PlaybackController) : PlaybackProgressSource {

    private val listeners = mutableListOf<PlaybackProgressCallback>()
    private var job : ReceiveChannel<Unit>? = null

    private var pollIntervalMs : Long = 1000

    private fun notifyListeners(startTime : Long, position : Long, duration : Long, bufferProgress: Int) {
        // Called from the polling coroutine on Dispatchers.IO, so callbacks run off the main
        // thread.
        listeners.forEach{
            it.onProgress(
                startTime,
                position,
                duration,
                bufferProgress
            )
        }
    }

    override fun addCallback(callback: PlaybackProgressCallback) {
        if(listeners.contains(callback)) {
            return
        }
        listeners.add(callback)
    }

    fun startPolling() {
        // While the ticker is still open, repeat calls do nothing, so a second loop is not
        // started.
        if(job != null && job?.isClosedForReceive == false) {
            return
        }

        val channel = ticker(
            delayMillis = pollIntervalMs,
            initialDelayMillis = 0
        )

        job = channel

        CoroutineScope(Dispatchers.IO).launch {
            for (tick in channel) {
                notifyListeners(
                    startTime = player.startTimeMs,
                    position = player.positionMs,
                    duration = player.durationMs,
                    bufferProgress = player.bufferProgress
                )
            }
        }
    }

    fun stopPolling() {
        job?.cancel()
        job = null
    }
    override fun removeCallback(callback: PlaybackProgressCallback) {
        listeners.remove(callback)
    }

    override fun getPollInterval(): Long {
        return pollIntervalMs
    }

    /**
     * Returns 0 when either value is -1; otherwise, for example, 2500 of 10000 ms gives 25.
     */
    fun calculatePercent(progressMs : Long, duration : Long) : Int {
        return if(progressMs == -1L || duration == -1L) {
            0
        } else  {
            (progressMs.toFloat() / duration * 100).toInt()
        }
    }
}
