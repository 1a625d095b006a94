package app.analytics4

/**
 * ANALYTICS TRACKER
 * Base for analytics trackers, configured by a [TrackerConfig].
 */

abstract class BaseTracker<PConfig : TrackerConfig> : AnalyticsTracker {

    abstract fun setConfig(config: PConfig)

    abstract fun createEvent(eventType: AnalyticsEvent2.EventType, page: Class<*>?): AnalyticsEvent2

    override fun newEvent(eventType: AnalyticsEvent2.EventType, page: Class<*>?): AnalyticsEvent2 = createEvent(eventType, page)

    /**
     * Only forwards to dispatch. newEvent likewise only forwards to createEvent.
     */
    fun sendEvent(event: AnalyticsEvent2) = dispatch(event)
}
