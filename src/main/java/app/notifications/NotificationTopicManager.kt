package app.notifications

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.edit
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.work.Data
import app.controller.TemplateAppController
import app.ids.AppBootstrap
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.service.TAFirebaseMessagingService
import logging.logDebug
import logging.logInfo
import logging.logWarning

/**
 * Handles managing Firebase push notification topic subscriptions
 */
object NotificationTopicManager {

    /**
     * Both stay null until init; until then reads return their defaults and writes are skipped.
     */
    private var appSettings: SharedPreferences? = null
    private var notificationSettings: SharedPreferences? = null
    private var topics =
        ArrayList<TopicItem>()

    var feedTopics: ArrayList<TopicItem> =
        ArrayList()
        private set

    var pendingNotificationData: PendingNotificationData? = null
        private set

    class PendingNotificationData(
        val type: String?,
        val url: String?,
        val articleId: String?
    ) {
        val topic =
            "{$url}-{$articleId}"

        var feature: Startup.Station.Feature? = null
            private set

        var feed: Startup.Station.Feed? = null
            private set

        /**
         * Only "rss" payloads build a feed and a feature, both carrying the payload's topic as id.
         */
        init {
            if (type == "rss") {
                feed =
                    Startup.Station.Feed().apply { id = topic }
                feature =
                    Startup.Station.Feature().apply {
                        id = topic
                        this.type = Startup.FeatureType.RSS
                        useNativeView = true
                        this@PendingNotificationData.feed?.let { feeds?.add(it) }
                    }
            }
        }
    }

    /**
     * Clears the pending notification data
     */
    fun clearPendingNotificationData() {
        pendingNotificationData = null
    }

    /**
     * Clears the pending notification data if it is the given instance
     */
    fun clearPendingNotificationData(pendingNotificationData: PendingNotificationData) {
        // Identity check, so a consumer of an older payload cannot clear a newer one saved since.
        if (pendingNotificationData === this.pendingNotificationData) {
            this.pendingNotificationData = null
        }
    }

    /**
     * Stores the pending notification data
     */
    fun savePendingNotificationData(pendingNotificationData: PendingNotificationData) {
        this.pendingNotificationData = pendingNotificationData
    }

    /**
     * Clears the notification preferences
     */
    fun clearPreferences() {
        notificationSettings?.edit {
            clear()
        }
    }

    /**
     * Extracts the [PendingNotificationData] from a work [Data] payload.
     */
    fun Data.parsePendingFromWorkData(): PendingNotificationData? {
        // Only "rss" and "web" are recognised; any other or missing type yields null. The Bundle
        // and map variants below read the same keys.
        return when (val type = getString("type")) {
            "rss" -> PendingNotificationData(
                type,
                getString("feedUrl"),
                getString("itemId")
            )
            "web" -> PendingNotificationData(
                type,
                getString("url"),
                null
            )
            else -> null
        }
    }

    /**
     * Extracts the [PendingNotificationData] from a [Bundle].
     */
    fun Bundle.parsePendingFromBundle(): PendingNotificationData? {
        return when (val type = getString("type")) {
            "rss" -> PendingNotificationData(
                type,
                getString("feedUrl"),
                getString("itemId")
            )
            "web" -> PendingNotificationData(
                type,
                getString("url"),
                null
            )
            else -> null
        }
    }

    /**
     * Extracts the [PendingNotificationData] from a map of values.
     */
    fun HashMap<String, String>.parseFeedFromMap(): PendingNotificationData? {

        return when (val type = get("type")) {
            "rss" -> PendingNotificationData(
                type,
                get("feedUrl"),
                get("itemId")
            )
            "web" -> PendingNotificationData(type, get("url"), null)
            else -> null
        }
    }

    /**
     * Returns true if the Firebase messaging service has been included in the current application
     * installation.
     */
    fun isMessagingServiceAvailable(): Boolean {
        val context = AppBootstrap.state?.context ?: return false
        val intent = Intent(context, TAFirebaseMessagingService::class.java)
        // An empty result means the service is not declared for this installation.
        return context.packageManager?.queryIntentServices(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNullOrEmpty().not()
    }

    /**
     * Initialise the notification topic manager and subscribe to the default notification topic
     */
    fun init(context: Context, appSettings: SharedPreferences) {
        // A separate file whose keys are topic ids mapped to booleans; clearPreferences wipes only
        // this file.
        notificationSettings =
            context.getSharedPreferences("notification_settings", Context.MODE_PRIVATE)
        this.appSettings = appSettings
        // Subscribe to the default topic if messaging service is available and push notifications are enabled
        if (isMessagingServiceAvailable() && isPushEnabled()) {
            subscribeToTopic(getTopicPrefix(), true)
        }
    }

    /**
     * Returns true if push notifications are currently enabled
     */
    fun isPushEnabled(): Boolean {
        // Defaults to enabled when never set, but reports disabled before init.
        return appSettings?.getBoolean("push_notifications_enabled", true)
            ?: false
    }

    /**
     * Returns the default topic, formatted as the package name followed by _android
     */
    fun getTopicPrefix(): String {
        // For example "com.example.app_android"; before a context exists this becomes
        // "null_android".
        return "${AppBootstrap.state?.context?.packageName}_android"
    }

    /**
     * Returns true if the "choose topics" screen has been shown to the user at some point.
     */
    fun hasShownTopicScreen(): Boolean {
        return appSettings?.getBoolean(
            "have_shown_topic_screen",
            false
        )
            ?: false
    }

    /**
     * Returns true if the user has successfully subscribed to the
     * topic previously
     */
    fun isSubscribed(topic: String): Boolean {
        return notificationSettings?.getBoolean(topic, false) ?: false
    }

    /**
     * Remove any subscribed topics from firebaseMessaging
     */
    fun unsubscribeFromAllTopics() {
        logDebug(this, "unsubscribeFromAllTopics")
        val all = notificationSettings?.all
        if (!all.isNullOrEmpty()) {
            // Passes saveState false so the stored flags survive and
            // restoreNotificationSubscriptions can re-subscribe the same topics later.
            for ((key) in all) {
                key?.let {
                    if (notificationSettings?.getBoolean(it, false) == true)
                        unsubscribeFromTopic(it, false)
                }
            }
        }
    }

    /**
     * Subscribe again to any topics saved as subscribed
     */
    fun restoreNotificationSubscriptions() {
        logDebug(this, "restoreNotificationSubscriptions")
        val all = notificationSettings?.all
        if (!all.isNullOrEmpty()) {
            for ((key) in all) {
                key?.let {
                    // Only topics stored as true are subscribed again; stored flags are left
                    // unchanged.
                    if (notificationSettings?.getBoolean(it, false) == true) subscribeToTopic(
                        it,
                        saveState = false
                    )
                }
            }
        }
    }

    /**
     * Mark the "choose topics" screen as shown
     */
    fun markTopicScreenShown() {
        appSettings?.edit {
            putBoolean("have_shown_topic_screen", true)
        }
    }

    /**
     * Set whether push notifications are enabled, then unsubscribe from or restore the saved topics
     */
    fun setPushEnabled(enabled: Boolean) {
        // An unchanged state returns early, so topics are not unsubscribed or restored twice.
        if (isPushEnabled() && enabled) return
        if (!isPushEnabled() && !enabled) return

        // The flag is written first, because subscribeToTopic checks isPushEnabled and would
        // otherwise postpone every restored topic.
        appSettings?.edit {
            putBoolean("push_notifications_enabled", enabled)
        }
        if (!enabled) unsubscribeFromAllTopics() else restoreNotificationSubscriptions()
    }

    /**
     * Returns true if the push notification config asks for the topics screen and it has not
     * been shown yet
     */
    fun shouldShowTopicScreen(): Boolean {
        val pushEnabled =
            TemplateAppController.pushNotificationConfig?.displayPushTopicsScreen ?: false
        return pushEnabled && !hasShownTopicScreen()
    }

    /**
     * Subscribe to a specific topic
     */
    fun subscribeToTopic(
        topic: String,
        saveState: Boolean,
        callback: SubscriptionCallback? = null
    ) {

        // If an exception is thrown here, it is only logged and the callback is never invoked.
        try {
            logInfo(this, "Attempting to subscribe to $topic...")
            if (isPushEnabled()) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener {
                    onSubscribeComplete(topic, saveState, callback, it)
                }
            } else {
                logDebug(
                    this,
                    "Push notifications are disabled, firebase subscription to $topic postponed until re-enabled"
                )
                // While push is disabled, the topic is only recorded as subscribed and reported as
                // successful, so re-enabling push subscribes it through
                // restoreNotificationSubscriptions.
                if (saveState) saveTopicState(topic, true)
                callback?.onComplete(true)
            }
        } catch (e: Exception) {
            logWarning(this, e, "There was a problem subscribing to $topic")
        }

    }

    /**
     * Discern the subscription state after a request attempt and update the persistent
     * version of the state if required
     */
    private fun onSubscribeComplete(
        topic: String,
        saveState: Boolean,
        callback: SubscriptionCallback?,
        it: Task<*>
    ) {
        val resultText = when {
            !it.isSuccessful -> "Failed to subscribe to $topic"
            else -> {
                // The stored state changes only on success; after a failure the previous flag
                // remains.
                if (saveState) saveTopicState(topic, true)
                "Successfully subscribed to $topic"
            }
        }
        callback?.onComplete(it.isSuccessful)
        logInfo(this, resultText)
    }

    /**
     * Unsubscribe from a specific topic
     */
    fun unsubscribeFromTopic(
        topic: String,
        saveState: Boolean,
        callback: SubscriptionCallback? = null
    ) {

        try {
            logInfo(this, "Attempting to unsubscribe from $topic...")
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener {
                onUnsubscribeComplete(topic, saveState, callback, it)
            }
        } catch (e: Exception) {
            logWarning(this, e, "There was a problem unsubscribing from $topic")
        }
    }

    /**
     * Discern the subscription state after an unsubscribe request attempt and update the persistent
     * version of the state if required
     */
    private fun onUnsubscribeComplete(
        topic: String,
        saveState: Boolean,
        callback: SubscriptionCallback?,
        it: Task<*>
    ) {
        val resultText = when {
            !it.isSuccessful -> "Failed to unsubscribe from $topic"
            else -> {
                // A failed unsubscribe leaves the topic stored as subscribed.
                if (saveState) saveTopicState(topic, false)
                "Successfully unsubscribed from $topic"
            }
        }
        callback?.onComplete(it.isSuccessful)
        logDebug(this, resultText)
    }

    /**
     * Update the subscription state in preferences for a topic
     */
    private fun saveTopicState(topic: String, newState: Boolean) {
        notificationSettings?.edit {
            putBoolean(topic, newState)
        }
    }

    /**
     * Update the notification topics available in the application
     */
    fun updateTopics(
        area: Startup.Area?,
        features: List<Startup.Station.Feature>
    ) {
        // Fresh lists replace the old ones, so lists handed out earlier are not changed. The area
        // topic goes only into topics, while feed topics go into both topics and feedTopics.
        topics =
            ArrayList()
        area?.let { area ->
            area.firebaseTopicId?.let {
                // Topics with empty ids are skipped. Each item starts from the saved subscription
                // state.
                if (it.isNotEmpty()) TopicItem(
                    it,
                    area.name,
                    isSubscribed(it)
                ).also { obj ->
                    obj.enabledObservable.addOnPropertyChangedCallback(TopicToggleListener(obj))
                    topics.add(obj)
                }
            }
        }

        feedTopics =
            ArrayList()
        for (feed in collectFeeds(features)) {
            feed.firebaseTopicId?.let {
                if (it.isNotEmpty()) TopicItem(
                    it,
                    feed.title,
                    isSubscribed(it)
                ).also { obj ->
                    obj.enabledObservable.addOnPropertyChangedCallback(TopicToggleListener(obj))
                    topics.add(obj)
                    feedTopics.add(obj)
                }
            }
        }
    }

    /**
     * Collect all the feeds of the given features that have a Firebase topic id
     */
    private fun collectFeeds(features: List<Startup.Station.Feature>): List<Startup.Station.Feed> {
        val feeds =
            ArrayList<Startup.Station.Feed>()
        for (feature in features) {
            val featureFeeds = feature.feeds
            // Features with no feeds are skipped, and so are feeds without a topic id.
            if (featureFeeds.isNullOrEmpty()) continue
            for (feed in featureFeeds) {
                if (feed.firebaseTopicId == null || feed.firebaseTopicId!!.isEmpty()) continue
                feeds.add(feed)
            }
        }
        return feeds
    }

    /**
     * Callback interface for subscription events
     */
    interface SubscriptionCallback {
        fun onComplete(success: Boolean)
    }

    /**
     * Wrapper for notification topics in the application
     */
    class TopicItem(
        val topicId: String,
        val name: String?,
        enabled: Boolean
    ) {
        val enabledObservable = ObservableField<Boolean>()
        init {
            // Set before updateTopics attaches its toggle listener, so the initial value triggers
            // no subscribe or unsubscribe.
            enabledObservable.set(enabled)
        }
    }

    /**
     * Listens to changes in the enabled state of a topic, subscribing or unsubscribing
     * accordingly and reverting the state if the request fails
     */
    class TopicToggleListener(private val notification: TopicItem?) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val notification = this.notification ?: return
            if (notification.enabledObservable.get() == true) {
                subscribeToTopic(
                    notification.topicId,
                    true,
                    object : SubscriptionCallback {
                        override fun onComplete(success: Boolean) {
                            if (!success) {
                                // The listener is detached while the value is reverted, so the
                                // rollback does not send another unsubscribe request. It is then
                                // attached again.
                                notification.enabledObservable.removeOnPropertyChangedCallback(this@TopicToggleListener)
                                notification.enabledObservable.set(false)
                                notification.enabledObservable.addOnPropertyChangedCallback(this@TopicToggleListener)
                            }
                        }
                    })
            } else {
                unsubscribeFromTopic(
                    notification.topicId,
                    true,
                    object : SubscriptionCallback {
                        override fun onComplete(success: Boolean) {
                            if (!success) {
                                // Same rollback as above, restoring the enabled state without
                                // sending a new subscribe request.
                                notification.enabledObservable.removeOnPropertyChangedCallback(this@TopicToggleListener)
                                notification.enabledObservable.set(true)
                                notification.enabledObservable.addOnPropertyChangedCallback(this@TopicToggleListener)
                            }
                        }
                    })
            }
        }
    }
}
