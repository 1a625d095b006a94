/*
 * Builds and posts download notifications: a summary notification showing how many requests are in
 * progress, and one detail notification per request with progress, a 72dp large icon and a cancel
 * action. startForegroundNotification and updateNotification both post the summary under
 * NOTIFICATION_ID, so an update replaces the foreground notification. Each detail uses
 * NOTIFICATION_ID plus the request id, so cancelNotification must get the same id that
 * showDetailNotification received. Detail posts and cancels go through the main looper, while
 * summary posts run on the calling thread.
 */
package download.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import com.renvolia.framework.download.DownloadService
import com.valdavio.replicapp.kebuena.R
import kf.DownloadDetail
import download.DownloadRequest
import logging.logAlert
import logging.logDebug
import imaging.BitmapUtils
import androidx.core.app.NotificationCompat

internal class DownloadNotifier (private val config:NotificationConfig) {

    /**
     * Main-thread handler that queues detail notification posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val notificationManager: NotificationManager = config.service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Removes any summary notification already showing under NOTIFICATION_ID when the notifier
        // is created.
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun buildCancelAction(context:Service,requestId:Int): NotificationCompat.Action {
        // The request id is appended to the action, for example "...action.CANCEL_DOWNLOAD.7".
        // Every request shares request code 123, and extras are ignored when PendingIntents are
        // matched. Without this suffix, FLAG_UPDATE_CURRENT would rewrite one shared intent, and
        // each cancel button would carry the last request_id.
        val i = Intent(DownloadService::class.java.name + ".action.CANCEL_DOWNLOAD."+requestId,null,context,DownloadService::class.java)
        i.putExtra("request_id",requestId)
        // API 31+ requires a mutability flag, so FLAG_IMMUTABLE is added there and nothing is
        // added below it.
        val immutableFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        val pi = PendingIntent.getService(context,123,i,immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Action.Builder(R.drawable.ic_cancel,context.getString(R.string.cancel),pi).build()
    }

    private fun buildNotification(context: Context, requestsInProgress: List<DownloadRequest>,notificationWhenMS:Long): NotificationCompat.Builder? {
        // The app name is both the channel id and the channel name, and showDetailNotification
        // uses the same id, so both kinds of notification share one channel.
        val channelId = context.getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description: String = channelId
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelId, importance)
            channel.description = description
            // Overrides the DEFAULT importance given to the constructor before the channel is
            // registered.
            channel.importance =
                NotificationManager.IMPORTANCE_HIGH
            channel.setSound(null, null)
            createChannel(channel)
        }

        // build notification
        val notificationTitle: String = "${requestsInProgress.size} " + context.getString(R.string.downloading_requests)
        // The title counts the requests, so a list of three gives "3 " followed by the
        // downloading_requests string.
        val style = NotificationCompat.InboxStyle()
        style.setBigContentTitle(notificationTitle)

        // On API 24+ the summary joins the "download_manager" group, which the detail
        // notifications also use.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // from API 24 the title goes through the style instead of the content title and text
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setWhen(notificationWhenMS)
                .setStyle(style)
                .setGroup("download_manager")
                .setGroupSummary(true)
        } else {
            // Below API 24 no group is set, and the count appears as the content text under the
            // app name.
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationTitle)
                .setWhen(notificationWhenMS)
                .setGroupSummary(true)
        }
    }

    /**
     * Cancel the notification matching the specified [requestId]
     *
     * @param requestId The request whose notification is cancelled
     */
    fun cancelNotification(requestId:Int) {
        // Detail ids are offset from the base, so request 5 maps to 116.
        logDebug(this,"cancel " + (NOTIFICATION_ID + requestId))
        // Cancels go onto the same main-thread queue as detail posts. A cancel issued after a show
        // therefore runs after that show's notify and is not overtaken by it.
        Handler(config.service.mainLooper).post { notificationManager.cancel(NOTIFICATION_ID + requestId) }
    }

    /**
     * Display the specified [detail] using [NotificationManager]
     * @param detail The [DownloadDetail] that encapsulates the notification to display
     */
    fun showDetailNotification(detail:DownloadDetail) {
        val channelId = config.service.getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description: String = channelId
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, description, importance)
            channel.description = description
            channel.setSound(null, null)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        // Converts 72dp to pixels, for example 144 px at density 2.0, and the icon is scaled to
        // that square.
        val px: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            72f,
            config.service.resources.displayMetrics
        )
        // Uses the request's bitmap if there is one; otherwise a bitmap made from the white colour
        // resource. bmp stays null if createColorBitmap returns null.
        var bmp = detail.bitmap?.let{ b->
            BitmapUtils.scale(b,px.toInt(),px.toInt())
        } ?: android.R.color.white.let{ c->
            BitmapUtils.createColorBitmap(c,config.service)?.let {bd->
                BitmapUtils.scale(bd,px.toInt(),px.toInt())
            }
        }
        // The notification is ongoing, alerts only once and shows determinate progress out of 100.
        // Null ticker, title and text become empty strings.
        val builder = NotificationCompat.Builder(config.service, channelId)
            .setTicker(detail.ticker ?: "")
            .setContentTitle(detail.title ?: "")
            .setLocalOnly(true)
            .setWhen(detail.whenMs)
            .setShowWhen(false)
            .setGroup("download_manager")
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(100, detail.progress, false)
            .setContentText(detail.text ?: "")
            .setSmallIcon(R.drawable.ic_notification)
            .addAction(buildCancelAction(config.service,detail.id))
        // A recycled bitmap is skipped, and the notification is posted without a large icon.
        bmp?.let { b->
            if(!b.isRecycled) builder.setLargeIcon(b)
        }
        // Uses the same offset that cancelNotification uses.
        val nid = detail.id + NOTIFICATION_ID
        handler.post {
            logDebug(this,"notify $nid")
            notificationManager.notify(nid,
                builder.build()
            )
        }

    }

    /**
     * Create the foreground service notification
     *
     * @param service The [Service] that the notification will be posted to.
     *
     * @return True if successful, false otherwise
     */
    fun startForegroundNotification(service:Service,requestsInProgress: List<DownloadRequest>,notificationWhenMS:Long) : Boolean {
        // a foreground service can't be started whilst the app is in the background on API 31+
        if(
            null
                ==
                    config.lifecycleManager ||
                    true
                        !=
                            config.lifecycleManager?.isInForeground()?.not() ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        ) {
            // Reached when there is no lifecycle manager, when isInForeground() returns true or
            // null, or below API 31. Only a reported background state on API 31+ takes the alert
            // branch.
            val builder = buildNotification(
                context = service,
                requestsInProgress,
                notificationWhenMS
            )
            builder?.let { b->
                service.startForeground(NOTIFICATION_ID, b.build())
                return true
            }
        }else {
            logAlert(this,"Cannot start foreground service whilst app is in the background API 31+")
        }
        // Reached from the alert branch, or if no builder is returned.
        return false
    }

    /**
     * Update all the notifications
     *
     * @param context The [Context] used to build the notification
     */
    fun updateNotification(context:Context,requestsInProgress: List<DownloadRequest>,notificationWhenMS:Long) {
        // Re-registers the channel on API 26+ and replaces the summary or foreground notification
        // under NOTIFICATION_ID.
        val builder = buildNotification(context,requestsInProgress,notificationWhenMS)
        builder?.let { b->
            notificationManager.notify(NOTIFICATION_ID, b.build())
        }
    }

    /**
     * Called when the notifications are cleared down; only logs.
     *
     */
    fun clearNotifications() {
        logDebug(this,"clearDown")
    }

    /**
     * Create a new notification channel
     *
     * @param notificationChannel The channel to register
     */
    fun createChannel(notificationChannel: NotificationChannel) {
        notificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {
        /**
         * Id of the summary notification and base for per-request ids, which are 111 plus the
         * request id.
         */
        const val NOTIFICATION_ID = 111
    }
}
