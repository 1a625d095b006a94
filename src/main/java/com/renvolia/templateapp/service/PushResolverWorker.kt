/*
 * Turns an incoming push payload into either an immediate system notification or a background job
 * that loads a feed first. handleNotification picks the route from the payload's "type" value.
 * With no data or no type, it shows the notification at once. "web" saves parsed pending data and
 * then shows it. "rss" packs the payload into WorkManager input data and enqueues this same worker
 * class. When that work runs, processJob checks the marker key written by enqueueDeeplinkWork and
 * starts the feed load; the feed callback saves the pending data, shows the notification and
 * completes the worker's future.
 */
package com.renvolia.templateapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ids.AppBootstrap
import app.ids.DrawableRes
import app.ids.StringIds
import app.notifications.NotificationTopicManager
import com.google.common.util.concurrent.ListenableFuture
import com.renvolia.templateapp.core.news.NewsFeedRepo
import java.util.HashMap
import java.util.concurrent.TimeUnit
import logging.logDebug
import logging.logInfo
import logging.logVerbose

/**
 * Handles display and processing of a Firebase Cloud Messaging service notification payload (message data).
 */
class PushResolverWorker(appContext: Context, params: WorkerParameters) :
    ListenableWorker(appContext, params) {

    companion object {
        /**
         * Builds the worker input from a copy of the payload plus a job marker, title and body;
         * null title or body become empty strings. The request uses exponential backoff starting
         * at 30000 ms.
         */
        private fun enqueueDeeplinkWork(
            title: String?,
            body: String?,
            notificationData: HashMap<String, String>
        ) {
            // The copy keeps the extra keys out of the caller's map. A payload key named "title",
            // "body" or "worker_job_title" is overwritten here.
            val notificationDataCopy = notificationData.toMutableMap()
            notificationDataCopy["worker_job_title"] = "PushDeeplinkFeedWorker"
            notificationDataCopy["title"] = title ?: ""
            notificationDataCopy["body"] = body ?: ""

            // workDataOf takes vararg pairs, so the entries are turned into an array of pairs and
            // spread into the call.
            val pairList = notificationDataCopy.entries.map { entry -> entry.key to entry.value }
            val data = workDataOf(*pairList.toTypedArray())
            // Without an application context nothing is enqueued and no notification is shown, so
            // this push is dropped with no log.
            val appInstance = AppBootstrap.state?.context ?: return
            val workRequest = OneTimeWorkRequestBuilder<PushResolverWorker>()
                .setInputData(data)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30000L,
                    TimeUnit.MILLISECONDS
                )
                .build()
            val workManager = WorkManager.getInstance(appInstance)
            workManager.enqueue(workRequest)
        }

        /**
         * A non-null type other than "rss" or "web" falls through both branches, so nothing is
         * saved or shown.
         */
        fun handleNotification(
            context: Context,
            title: String?,
            body: String?,
            notificationData: HashMap<String, String>?
        ) {
            if (notificationData == null) {
                showNotification(context, title, body)
                return
            }
            // showNotification returns Unit, so the elvis both shows the plain notification and
            // leaves the function when the map has no "type" key.
            val type = notificationData["type"] ?: return showNotification(context, title, body)
            if (type == "rss") {
                enqueueDeeplinkWork(title, body, notificationData)
            } else if (type == "web") {
                // When parsing yields null, nothing is saved but the notification is still shown.
                val pendingNotificationData =
                    NotificationTopicManager.run { notificationData.parseFeedFromMap() }
                pendingNotificationData?.let { NotificationTopicManager.savePendingNotificationData(it) }
                showNotification(context, title, body)
            }
        }

        /**
         * Tapping the notification relaunches the app's launch activity in a fresh task, since the
         * flags clear any existing task.
         */
        private fun showNotification(context: Context, title: String?, body: String?) {
            logDebug(this, "Show notification : title - $title, body - $body")
            val bundle = Bundle()
            val launchIntent: Intent? =
                context.packageManager.getLaunchIntentForPackage(context.packageName).apply {
                    this?.putExtras(bundle)
                }
            launchIntent?.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
            // PendingIntent, and its extras are updated each time.
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id is the package name, and the channel is registered on each call on
            // API 26 and later.
            val channelId = context.packageName
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val name: CharSequence = context.getString(StringIds.app_name)
                val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.description = "General notifications"
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.enableVibration(true)
                mChannel.enableLights(true)
                notificationManager.createNotificationChannel(mChannel)
            }
            val defaultSoundUri: Uri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(
                    context,
                    channelId
                )
                    .setSmallIcon(DrawableRes.ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            // Notification id 0 is fixed, so each new push replaces the one already shown instead
            // of stacking.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * The returned future stays pending until processJob, or the feed callback it registers, calls
     * completer.set.
     */
    override fun startWork(): ListenableFuture<Result> {
        logDebug(this, "startWork")

        return CallbackToFutureAdapter.getFuture { completer ->
            processJob(this, completer)
        }
    }

    override fun onStopped() {
    }

    private fun processJob(
        pushResolverWorker: PushResolverWorker,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        val inputData = pushResolverWorker.inputData
        val workJobTitle = inputData.getString("worker_job_title") ?: ""
        logInfo(pushResolverWorker, "Processing Job : ${inputData}")
        if (workJobTitle == "PushDeeplinkFeedWorker") {
            val type = inputData.getString("type")
            val title = inputData.getString("title") ?: ""
            val body = inputData.getString("body") ?: ""

            if (type == "rss") {
                // The preference default is "", so an unset station still passes the null check
                // below; stationId is null only when state or preferences are missing.
                val stationId = AppBootstrap.state?.preferences?.getString("current_station_id", "")
                val feedUrl: String? = inputData.getString("feedUrl")
                val articleId: String? = inputData.getString("itemId")

                logDebug(
                    pushResolverWorker,
                    "stationId = $stationId, articleId = $articleId, feedUrl = $feedUrl"
                )
                // All three values must be present. Example: a payload with "feedUrl" but no
                // "itemId" ends in Result.failure without loading anything.
                if (stationId != null && articleId != null && feedUrl != null) {
                    logInfo(pushResolverWorker, "Starting Notification RSS Feed...")

                    // also returns its receiver, so the elvis runs only when
                    // parsePendingFromWorkData returns null. In that case the work fails at once.
                    NotificationTopicManager.run { inputData.parsePendingFromWorkData() }
                        ?.also { pendingNotificationData ->
                            NewsFeedRepo.startRSSFeedFromNotification(
                                pendingNotificationData.topic,
                                stationId,
                                feedUrl
                            ) {
                                // The pending data is saved before the notification is shown and
                                // the work is completed.
                                NotificationTopicManager.savePendingNotificationData(
                                    pendingNotificationData
                                )
                                AppBootstrap.state?.context?.let { context ->
                                    showNotification(context, title, body)
                                }
                                // Success is reported only from inside the feed callback, so the
                                // work stays running until the feed start calls back.
                                completer.set(Result.success())
                            }
                        } ?: completer.set(Result.failure())
                } else {
                    logVerbose(
                        pushResolverWorker,
                        "Incorrect parameters for notification feature type $type"
                    )
                    completer.set(Result.failure())
                }
            }
        }
    }
}
