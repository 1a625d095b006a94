package app.comscore

import app.analytics.ContextHolder
import app.analytics4.AnalyticsEvent2
import app.analytics4.BaseProvider
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import logging.logAlert
import logging.logDebug

/**
 * Sends the app's page views to comScore as view events and marks the user's active use of content between
 * the events configured to start and end it.
 */
class ComScoreTracker : BaseProvider<ComScoreConfig>() {

    override val name: String
        get() = "comscore"

    private var config: ComScoreConfig? = null

    override fun setConfig(config: ComScoreConfig) {
        this.config = config
        if (config.publisherId.isEmpty()) {
            logAlert(this, "Cannot start comScore as the publisher id is empty")
            return
        }
        Analytics.getConfiguration().addClient(PublisherConfiguration.Builder().publisherId(config.publisherId).build())
        Analytics.start(ContextHolder.context.get())
    }

    override fun trackEvent(
        eventName: String,
        eventType: AnalyticsEvent2.EventType,
        values: HashMap<AnalyticsEvent2.PlaceHolder, String>,
        mappedParams: HashMap<String, String>
    ) {
        val config = config ?: return
        logDebug(this, "comScore $eventName $mappedParams")
        when {
            eventType == AnalyticsEvent2.StandardEvent.PAGE_VIEW -> Analytics.notifyViewEvent(mappedParams)
            config.c6KeyMap.contains(eventType) -> Analytics.notifyUxActive()
            config.c9KeyMap.contains(eventType) -> Analytics.notifyUxInactive()
        }
    }

    /**
     * Stop tracking: the user is no longer active
     */
    fun stop() {
        Analytics.notifyUxInactive()
    }
}
