package app.widget

import ads.config.ConfigBinder
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import app.R
import com.renvolia.framework.widgets.WidgetService
import logging.logDebug
import support.WidgetSupport
import java.lang.ref.WeakReference

/**
 * Manages the triggering of widget updates. Handles dynamic widget triggering.
 */
object WidgetUpdateManager : ConfigBinder<WidgetConfig>(), ServiceConnection {

    /**
     * Weak, so this singleton does not keep the context alive. init must run first, or getContext
     * throws.
     */
    private lateinit var context: WeakReference<Context>
    private lateinit var preferences: SharedPreferences
    private var connected = false
    private var widgetService: WidgetService? = null
    private var notificationManager: NotificationManager? = null
    private var widgetClasses: MutableList<Class<*>> = ArrayList()
    private var config: WidgetConfig
        = WidgetConfig.instance

    /**
     * Moves the bound service to the foreground.
     */
    private fun pushToForeground() {
        logDebug(this, "pushServiceToForeground")
        // The notification is built only on O and later, and the service goes to the foreground
        // only once one has been bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = createNotification()
            notification?.let {
                if (null != widgetService) {
                    widgetService!!.startForeground(987, notification)
                }
            }
        }
    }

    /**
     * Creates a notification for running the bound service in the foreground.
     * @return the notification.
     */
    fun createNotification(): Notification? {
        // NotificationChannel and the channel-id Builder need API 26 (O), so callers must check
        // the version first.
        val context = getContext()
        return if (null != context) {
            val notificationText = context.getString(R.string.app_name)
            // create notification channel
            val channel = NotificationChannel(notificationText, notificationText, NotificationManager.IMPORTANCE_DEFAULT)
            channel.setDescription(notificationText)
            channel.setShowBadge(false)
            channel.setSound(null, null)
            // Before init, notificationManager is null and no channel is created.
            notificationManager?.createNotificationChannel(channel)
            Notification.Builder(context, notificationText)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setSmallIcon(R.drawable.notification_icon)
                .build()
        } else {
            null
        }
    }

    /**
     * Used to pass through application context.
     *
     * @param context the application context.
     */
    fun init(context: Context) {
        logDebug(this, "init")
        // store needed references
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        this.context = WeakReference<Context>(context)
        preferences = context.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE)
        // discover all available widget providers
        widgetClasses = ArrayList()
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        // Receivers for APPWIDGET_UPDATE in this package count as widget providers; receivers from
        // other packages are skipped.
        val resolveInfos = context.packageManager.queryBroadcastReceivers(intent, 0)
        for (resolveInfo in resolveInfos) {
            val activityInfo = resolveInfo.activityInfo
            if (null != activityInfo && activityInfo.packageName == context.packageName) {
                // Throws ClassNotFoundException if a receiver's class can't be loaded; nothing
                // here catches it.
                widgetClasses.add(Class.forName(activityInfo.name))
            }
        }
        // trigger update on all widgets
        triggerUpdateAll()
    }

    /**
     * Binds the widget service to the manager.
     *
     * @param widgetService the bound widget service.
     */
    fun onWidgetServiceBound(widgetService: WidgetService) {
        logDebug(this, "onServiceBound")
        // bind references
        this.widgetService = widgetService
        connected = true
        // push to foreground
        pushToForeground()
    }

    /**
     * Called to trigger a widget update for the passed widget.
     * @param widgetClass the class of the widget.
     */
    fun triggerUpdate(widgetClass: Class<*>) {
        logDebug(this, "triggerUpdate : $widgetClass")
        // get the context
        val context = getContext()
        // Does nothing if the context was collected or no widget of this class is placed.
        if (null != context) {
            // get the widget manager
            val widgetManager = AppWidgetManager.getInstance(context)
            if (null != widgetManager) {
                // get all widget providers for the class
                val widgetIds = widgetManager.getAppWidgetIds(ComponentName(context, widgetClass))
                // check if there is at least one provider
                if (widgetIds.isNotEmpty()) {
                    // broadcast the update
                    if (WidgetSupport.canBroadcastUpdate(context)) {
                        val intent = Intent(context, widgetClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = "FORCED_UPDATE"
                        intent.putExtra("widget_provider_widget_ids", widgetIds)
                        context.sendBroadcast(intent)
                    } else {
                        val intent = Intent(context, widgetClass)
                        intent.action = "FORCED_UPDATE"
                        intent.putExtra("widget_provider_widget_ids", widgetIds)
                        // Request code 0 is shared by all classes, but each intent targets its own
                        // component, so each class gets its own PendingIntent. CANCEL_CURRENT
                        // replaces an older one so the fresh ids are sent. From S onward a
                        // mutability flag is required.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            0,
                            intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
                        )
                        // An RTC alarm set to the current time fires as soon as possible and does
                        // not wake the device.
                        val alarmService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                        alarmService?.set(
                            AlarmManager.RTC,
                            System.currentTimeMillis(),
                            pendingIntent
                        )
                    }
                }
            }
        }
    }

    /**
     * Called to trigger a widget update for all discovered widgets.
     */
    fun triggerUpdateAll() {
        logDebug(this, "triggerUpdateAll")
        // iterate through classes and trigger update
        for (i in widgetClasses.indices) {
            triggerUpdate(widgetClasses[i])
        }
    }

    /**
     * Called when the widget service has connected to the service connection.
     *
     * @param componentName the component name.
     * @param iBinder the binder.
     */
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        logDebug(this, "onServiceConnected")
        // Only marks the connection; the service reference arrives through onWidgetServiceBound.
        connected = true
    }

    /**
     * Called when the widget service has disconnected from the service connection.
     *
     * @param componentName the component name.
     */
    override fun onServiceDisconnected(componentName: ComponentName?) {
        logDebug(this, "onServiceDisconnected")
    }

    /**
     * Gets the context of the manager.
     * @return the context.
     */
    fun getContext(): Context? {
        // Null once the context has been collected.
        return context.get()
    }

    /**
     * Gets if the manager is enabled.
     * @return always false for the widget manager.
     */
    fun isEnabled(): Boolean = false

}
