/*
 * Base foreground service that the alarm receiver starts. On each start command from Android O on,
 * it enters the foreground with a silent notification, then passes the alarm id to
 * onAlarmTriggered. onCreate sets up the notification manager before any start command uses it.
 * createNotification registers the channel on every call. On destroy, the foreground notification
 * is removed.
 */
package alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.R
import logging.logInfo

abstract class AlarmService2 : Service() {

    /**
     * alarmId is null when the intent or its extras are missing; extras without the key give 0.
     */
    abstract fun onAlarmTriggered(alarmId: Int?)

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private lateinit var notificationManager: NotificationManager

    protected open fun createNotification(): Notification {
        val channelId = getString(R.string.app_name)

        val notificationChannel = NotificationChannel(
            channelId,
            channelId,
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationChannel.description = channelId

        // Raised before the channel is registered, so it is created with HIGH importance and no
        // sound.
        notificationChannel.importance = NotificationManager.IMPORTANCE_HIGH
        notificationChannel.setSound(null, null)

        notificationManager.createNotificationChannel(notificationChannel)

        return Notification.Builder(this@AlarmService2, channelId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.alarm_notification_text))
            .setSmallIcon(R.drawable.alarm_notification_icon)
            .build()
    }


    private fun stopForegroundNotification() {
        logInfo("stopForeground()")

        @Suppress("DEPRECATION")
        stopForeground(true)
    }

    fun enterForeground() {
        logInfo("enterForeground()")

        // A fixed id, so repeated starts update one notification rather than adding more.
        startForeground(444, createNotification())
    }

    override fun onCreate() {
        super.onCreate()

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForegroundNotification()
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val r = super.onStartCommand(intent, flags, startId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterForeground()
        }

        onAlarmTriggered(intent?.extras?.getInt("alarm_edit_request"))

        return r
    }
}
