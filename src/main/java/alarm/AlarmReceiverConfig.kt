/*
 * Pairs the receiver class that alarms broadcast to with an optional lifecycle host for the
 * exact-alarm dialog; DEFAULT has the base AlarmReceiver and no host.
 */
package alarm

import app.alarm.AlarmConfig
import lifecycle.LifecycleHost

class AlarmReceiverConfig constructor(
    val receiverClass: Class<out AlarmReceiver>,
    val lifecycleManager: LifecycleHost?
) : AlarmConfig() {

    companion object {

        val DEFAULT =
            AlarmReceiverConfig(
                receiverClass = AlarmReceiver::class.java,
                lifecycleManager = null
            )
    }
}
