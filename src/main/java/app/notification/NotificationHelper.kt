/*
 * Builds Android media notifications from NotificationData and posts them through
 * NotificationManager, either as foreground service notifications or as plain ones. Construction
 * cancels any earlier notification with the default id and prepares the tap intent.
 * postNotification and startForegroundNotification each build a notification and then choose how
 * to post it. buildNotification must run before postOrForeground, because it sets the id that
 * posting uses. Button choice and paused-state checks are delegated to a NotificationDispatcher
 * this class creates for itself.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.TypedValue
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.media.MediaButton
import app.media.NotificationData
import colors.ColorParser
import imaging.BitmapUtils
import logging.logAlert
import logging.logDebug
import logging.logInfo
import hi.MediaSessionHandler
import player.core.AppColors
import player.core.AppStrings
import player.core.MediaIcons
import java.util.ArrayList

@SuppressLint("ObsoleteSdkInt")
class NotificationHelper internal constructor(private val config: NotificationConfig) {

    /**
     * A separate dispatcher instance used only for its button and paused-state checks; its own
     * poster is never set here.
     */
    private val controller = NotificationDispatcher()
    private val notificationManager = config.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Stays null when no activity class is configured, and then the notification gets no tap
     * action.
     */
    private var contentIntent: PendingIntent?
    private var notificationId = -1
    private var foreground = false

    init {
        // Clears any notification with the default id and drops foreground status before anything
        // new is posted.
        cancelNotification(DEFAULT_NOTIFICATION_ID)
        // Request code 0 with an explicit intent to the configured activity; the immutable flag is
        // required from API 31 up and is left off below that.
        contentIntent = if (config.pendingIntentClass != null) {
            PendingIntent.getActivity(config.context, 0, Intent(config.context, config.pendingIntentClass),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } else {
            null
        }
        foreground = true
    }

    fun cancelNotification(id: Int) {
        logDebug(this, "cancel $id")
        config.context.stopForeground(true)
        notificationManager.cancel(id)
    }

    private fun buildNotification(detail: NotificationData): Notification {
        // A detail without its own id uses the default id, which cancelNotification in the
        // dispatcher also targets.
        notificationId = detail.id ?: DEFAULT_NOTIFICATION_ID
        // Converts 72 dp to pixels for this display; for example, a density of 2.0 gives 144.0,
        // and toInt drops any fraction.
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, MEDIA_NOTIFICATION_BITMAP_SIZE.toFloat(), config.context.resources.displayMetrics)
        // Scales the detail's bitmap to the square size; when there is none, the block below
        // scales a white bitmap instead.
        var bitmap: Bitmap? = detail.largeImage?.let { BitmapUtils.scale(it, size.toInt(), size.toInt()) }
        if (bitmap == null) {
            // Fall back to a plain white image
            bitmap = BitmapUtils.createColorBitmap(android.R.color.white, config.context)
                ?.let { BitmapUtils.scale(it, size.toInt(), size.toInt()) }
        }
        val channel = config.context.getString(AppStrings.APP_NAME)
        // Channels exist only from API 26; the channel id and name are both the app name, and it
        // is created again on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channel, channel,
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = channel
            // No sound and no badge, so repeated media updates stay quiet.
            notificationChannel.setSound(null, null)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val builder = NotificationCompat.Builder(config.context, channel)
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent)
        }
        builder.setTicker(detail.tickerText ?: "")
        // An empty or null subtext is left unset rather than shown as blank.
        if (detail.subText != null && detail.subText!!.isNotEmpty()) {
            builder.setSubText(detail.subText)
        }
        builder.setContentTitle(detail.messageTitle ?: "")
        builder.setContentText(detail.messageText ?: "")
        builder.setSmallIcon(detail.icon ?: MediaIcons.DEFAULT_SMALL)
        if (bitmap != null && !bitmap.isRecycled) {
            builder.setLargeIcon(bitmap)
        }
        // Alerts only on the first post; later updates refresh silently, and ongoing with no
        // auto-cancel keeps the notification in place while playing.
        builder.setOnlyAlertOnce(true)
        builder.setWhen(System.currentTimeMillis())
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setColor(resolveColor(config.notifColorStr))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val showActionsInCompactView = ArrayList<Int>()
        val buttons = ArrayList<MediaButton>()

        // Configured buttons are filtered by the current state; without them the dispatcher's
        // default list of one or two buttons is used.
        if (config.hasMediaButtons()) {
            config.mediaButtonConfig?.buttons?.forEach {
                if (controller.shouldShowButton(it, detail)) {
                    buttons.add(it)
                }
            }

        } else {

            buttons.addAll(controller.createButtons(config.context, detail))
        }

        // At most five buttons become actions, and the first three of them are listed for the
        // compact view. For example, six buttons give actions 0 to 4 and compact indexes 0, 1 and
        // 2; the sixth is only counted.
        var count = 0
        for (button: MediaButton in buttons) {
            if (count < 5) {
                val action = createMediaAction(config.context, button)
                builder.addAction(action)
                if (count < 3) {
                    showActionsInCompactView.add(count)
                }
            }
            count++
        }
        // The list already holds at most three indexes, so this copy never reaches the break; it
        // keeps the compact view within the same limit.
        val actionIntValuesArray = IntArray(showActionsInCompactView.size)
        for (i in showActionsInCompactView.indices) {
            if (i < TOTAL_PERMITTED_NOTIFICATION_ACTIONS) {
                actionIntValuesArray[i] = showActionsInCompactView[i]
            } else {
                break
            }
        }
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
        // Ties the media style to the session token that MediaSessionHandler exposes.
        mediaStyle.setMediaSession(MediaSessionHandler.sessionToken)
        mediaStyle.setShowActionsInCompactView(*actionIntValuesArray)
        builder.setStyle(mediaStyle)
        return builder.build()
    }

    private fun createMediaAction(service: Context, mediaButtonItem: MediaButton): NotificationCompat.Action {
        // The intent action is the player class name followed by the button action, and the intent
        // goes explicitly to that class. For example, a class named x.Player with a pause button
        // gives x.Player.action.PAUSE.
        val intent = Intent(config.playerClass.name + mediaButtonItem.action, null, service,
            config.playerClass)
        // Every action uses request code 123; the pending intents still stay apart because their
        // intent actions differ.
        val pendingIntent = PendingIntent.getService(service, 123, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        return NotificationCompat.Action.Builder(mediaButtonItem.iconRes, mediaButtonItem.name, pendingIntent).build()
    }

    private fun resolveColor(colorStr: String?): Int {
        // A configured colour string is parsed; otherwise the app's default colour resource is
        // used.
        return if (colorStr != null) {
            ColorParser.parseColor(colorStr)
        } else {
            ContextCompat.getColor(config.context, AppColors.DEFAULT_COLOR)
        }
    }

    /**
     * Post notification also setting as foreground service if required
     *
     * @param foreground Should the notification be foreground service
     * @param notification The notification to post
     */
    private fun postOrForeground(foreground: Boolean, notification: Notification) {
        val lifecycleManager = config.lifecycleManager
        // A null lifecycle manager makes this comparison false, so posting then falls to the
        // foreground-capable branch. Only a known background state on API 31 or higher takes the
        // plain-notify path.
        if (lifecycleManager?.isInForeground() == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (foreground) {
                logAlert(this, "Cannot post foreground service notification whilst app is in the background API 31+")
            }
            // Here even a foreground request is posted as a plain notification, because starting a
            // foreground service is not attempted from the background on these versions.
            notificationManager.notify(notificationId, notification)

        } else {
            if (foreground) {
                config.context.startForeground(notificationId, notification)

            } else {
                // stopForeground(false) ends foreground status but keeps the notification, which
                // notify then updates under the same id.
                config.context.stopForeground(false)
                notificationManager.notify(notificationId, notification)
            }
        }
    }

    fun postNotification(detail: NotificationData) {
        logInfo(this, "postNotification $detail")
        val notification = buildNotification(detail)
        // Drops foreground status only when notifications are dismissible and the state is paused
        // or stopped; any other case posts as a foreground service.
        if (config.dismissibleNotifications && controller.isPaused(detail.playbackState)) {
            postOrForeground(false, notification)
        } else {
            postOrForeground(true, notification)
        }
    }

    /**
     * Marks the helper as no longer active
     */
    fun deactivate() {
        foreground = false
    }

    /**
     * Posts the notification built from [detail] as a foreground service notification
     */
    fun startForegroundNotification(detail: NotificationData) {
        // Always asks for foreground, whatever the dismissible setting or playback state.
        postOrForeground(true, buildNotification(detail))
    }

    companion object {
        /**
         * Caps the compact view at three actions; the build loop above already holds it to that
         * number.
         */
        private const val TOTAL_PERMITTED_NOTIFICATION_ACTIONS = 3
        internal const val DEFAULT_NOTIFICATION_ID = 12345678
        private const val MEDIA_NOTIFICATION_BITMAP_SIZE = 72
    }
}
