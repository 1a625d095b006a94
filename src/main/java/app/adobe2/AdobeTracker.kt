package app.adobe2

import app.analytics4.AnalyticsEvent2
import app.analytics4.BaseProvider
import com.adobe.marketing.mobile.MobileCore
import logging.logDebug

/**
 * Sends the app's analytics events to Adobe analytics: page views as states, every other event as an action,
 * each with its mapped parameters as context data.
 */
class AdobeTracker : BaseProvider<AdobeTrackerConfig>() {

    override val name: String
        get() = "adobe"

    private var config: AdobeTrackerConfig? = null

    override fun setConfig(config: AdobeTrackerConfig) {
        this.config = config
    }

    override fun trackEvent(
        eventName: String,
        eventType: AnalyticsEvent2.EventType,
        values: HashMap<AnalyticsEvent2.PlaceHolder, String>,
        mappedParams: HashMap<String, String>
    ) {
        logDebug(this, "Adobe $eventName $mappedParams")
        if (eventType == AnalyticsEvent2.StandardEvent.PAGE_VIEW) {
            MobileCore.trackState(eventName, mappedParams)
        } else {
            MobileCore.trackAction(eventName, mappedParams)
        }
    }
}
