/*
 * After the device boots, reloads the saved alarms and schedules every enabled one again against
 * the subclass's receiverClass, because alarms set with AlarmManager do not survive a reboot.
 * Other actions are ignored.
 */
package alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.ContextHolder
import logging.logDebug
import logging2.AppLogger

abstract class BootCompletedReceiver : BroadcastReceiver() {

    /**
     * The broadcast target passed to rescheduleAllAlarms.
     */
    abstract val receiverClass: Class<out AlarmReceiver>

    override fun onReceive(context: Context?, intent: Intent?) {
        ContextHolder.setDelegate(AppLogger)

        intent?.action?.let { action ->
            logDebug( "ON BOOT RECEIVE")
            when (action) {

                Intent.ACTION_BOOT_COMPLETED ->
                    context?.let { ctx ->
                        AlarmScheduler.init(ctx)
                        AlarmScheduler.rescheduleAllAlarms(
                            context = ctx,
                            receiverClass = receiverClass
                        )
                    }
            }
        }
    }
}
