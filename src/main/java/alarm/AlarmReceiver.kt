/*
 * Handles a scheduled alarm broadcast: it takes a partial wake lock, reloads the stored alarms
 * through AlarmScheduler, and looks up the alarm by the id in the "alarm_edit_request" extra. A
 * repeating alarm that is not set for today is only scheduled again. Otherwise the subclass's
 * serviceClass is started with the same id. After that, a one-off alarm is disabled and saved, and
 * a repeating one is scheduled for its next time. The wake lock is released on both exit paths.
 */
package alarm

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import app.R
import app.analytics.ContextHolder
import com.renvolia.framework.alarm.AlarmItem
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.time.Duration.Companion.minutes
import logging.logInfo
import logging2.AppLogger

abstract class AlarmReceiver : BroadcastReceiver() {

    private var alarmIntent: Intent? = null

    /**
     * The service to start when an alarm is due; it gets the alarm id under the same
     * "alarm_edit_request" extra key.
     */
    abstract val serviceClass: Class<out Service>

    private fun startAlarmService(
        context: Context,
        serviceClass: Class<out Service>,
        alarm: AlarmItem
    ) {
        alarmIntent = Intent(context, serviceClass).also {
            it.putExtra("alarm_edit_request", alarm.id)

            // From Android O on, this start must be a foreground-service start, so the service has
            // to call startForeground soon after; AlarmService2 does so in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(it)
            } else {
                context.startService(it)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        ContextHolder.setDelegate(AppLogger)

        logInfo("onReceive()")

        context?.let { ctx ->
            // First up, acquire a wakelock to ensure that everything happens properly
            val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager

            val packageName = ctx.getString(R.string.app_name)
            val lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$packageName:AimAlarmWakeLock")
            // The lock times out after 10 minutes (600000 ms) even if neither release below runs.
            lock?.acquire(10.minutes.inWholeMilliseconds)

            // Load the stored alarms
            AlarmScheduler.init(ctx)
            intent?.let { i ->
                i.extras?.let { bundle ->

                    val alarmId = bundle.getInt("alarm_edit_request") // Alarm ID
                    AlarmScheduler.alarms[alarmId]?.let { alarm ->

                        alarm.logInfo(alarm.toString())

                        val c = GregorianCalendar()
                        c.time = Date()
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today runs from 0
                        // to 6. On a Wednesday it is 3, which indexes repeatDays().
                        val today = c[Calendar.DAY_OF_WEEK] - 1

                        // A repeating alarm that isn't set for today is only rescheduled
                        if (!alarm.repeatDays()[today] && alarm.repeatDays().contains(true)) {
                            AlarmScheduler.setAlarm(
                                alarm = alarm,
                                context = ctx,
                                receiverClass = javaClass
                            )

                            // Clean up now
                            if (lock != null && lock.isHeld) lock.release()

                            return
                        }

                        // This is it, we're queuing the alarm
                        startAlarmService(
                            context = ctx,
                            serviceClass = serviceClass,
                            alarm = alarm
                        )

                        // A one-off alarm is disabled once it has fired
                        if (!alarm.repeatDays().contains(true)) {
                            alarm.isEnabled = false
                            AlarmScheduler.putAlarm(alarm)

                        } else AlarmScheduler.setAlarm(
                            alarm = alarm,
                            context = ctx,
                            receiverClass = javaClass
                        )
                    }
                }
            }

            // Clean up now
            if (lock != null && lock.isHeld) lock.release()
        }
    }

    companion object
}
