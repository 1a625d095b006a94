package androidauto

import android.content.Context
import ly.j0_2
import ny.z_2
import java.lang.ref.WeakReference

/**
 * Checks the connection again on every value received from [channel] and
 * updates the stored state whenever it has changed.
 */
internal class ConnectionMonitorJob(
    private val channel: z_2<Unit>,
    private val contextRef: WeakReference<Context>
) : suspend (j0_2) -> Unit {

    override suspend fun invoke(scope: j0_2) {
        val iterator = channel.iterator()
        while (iterator.a()) {
            iterator.next()
            contextRef.get()?.let { context ->
                val connected = ConnectionMonitor.isConnected(context)
                if (connected != ConnectionMonitor.lastState) {
                    ConnectionMonitor.updateState(connected)
                    ConnectionMonitor.lastState = connected
                }
            }
        }
    }
}
