package androidauto

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.lang.ref.WeakReference

/**
 * Checks the connection again on every value received from [channel] and
 * updates the stored state whenever it has changed.
 */
internal class ConnectionMonitorJob(
    private val channel: Channel<Unit>,
    private val contextRef: WeakReference<Context>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val iterator = channel.iterator()
        // Ends when the channel is closed; each received value triggers one check.
        while (iterator.hasNext()) {
            iterator.next()
            // With the context collected, the value is skipped but the loop keeps running.
            contextRef.get()?.let { context ->
                val connected = ConnectionMonitor.isConnected(context)
                // updateState runs only on a change, and lastState is set after it.
                if (connected != ConnectionMonitor.lastState) {
                    ConnectionMonitor.updateState(connected)
                    ConnectionMonitor.lastState = connected
                }
            }
        }
    }
}
