/*
 * Polls a playback controller on a ticker channel and reports its start time, position, duration
 * and buffer progress to registered callbacks on the main dispatcher. Callbacks hear nothing until
 * start is called. stop cancels the channel, which ends the polling loop, and a later start opens
 * a fresh channel and loop.
 */
package media

import app.media.PlaybackController
import app.media.PlaybackProgressCallback
import app.media.PlaybackProgressSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class ProgressProvider(private val player: PlaybackController) : PlaybackProgressSource {

    private val callbacks: MutableList<PlaybackProgressCallback> = mutableListOf()

    private var pollJob: ReceiveChannel<Unit>? = null
    private var pollIntervalMs: Long = 1000

    override fun addCallback(callback: PlaybackProgressCallback) {
        // Duplicates are ignored, so each callback gets one report per tick.
        if (callbacks.contains(callback))return
        this.callbacks.add(callback)
    }

    override fun removeCallback(callback: PlaybackProgressCallback) {
        this.callbacks.remove(callback)
    }

    override fun getPollInterval(): Long = pollIntervalMs

    fun start() {

        // Already polling.
        if (pollJob?.isClosedForReceive == false) {
            return
        }

        // An initial delay of 0 makes the first report arrive at once, then one every
        // pollIntervalMs.
        val tickerChannel = ticker(pollIntervalMs, 0)
        pollJob = tickerChannel

        // The loop reads the player afresh on each tick and ends when stop cancels the channel.
        CoroutineScope(Dispatchers.Main).launch {
            for (event in tickerChannel) {
                notifyProgress(player.startTimeMs, player.positionMs, player.durationMs, player.bufferProgress)
            }
        }
    }

    private fun notifyProgress(startTimeMs: Long, positionMs: Long, durationMs: Long, bufferProgress: Int) {
        for (callback in callbacks)
            callback.onProgress(startTimeMs, positionMs, durationMs, bufferProgress)
    }

    fun stop() {
        // Clearing the reference lets the check in start see that no poll is running.
        pollJob?.cancel()
        pollJob = null
    }

    fun toPercent(progressMs: Long, duration: Long): Int {
        // An unknown (-1) position or duration gives 0.
        if (progressMs == -1L || duration == -1L) return 0
        // Example: 30000 of 120000 ms gives 0.25 * 100 = 25. A duration of 0 gives a non-finite
        // float, which toInt turns into Int.MAX_VALUE, or 0 when the position is also 0.
        val value = (progressMs / duration.toFloat() * 100.0f).toInt()
        return value
    }

}
