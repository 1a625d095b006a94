/*
 * Creates analytics events and dispatches them; callers may leave page out, and it then defaults
 * to null.
 */
package app.analytics4

interface AnalyticsTracker {
    fun newEvent(eventType: AnalyticsEvent2.EventType, page: Class<*>? = null): AnalyticsEvent2
    fun dispatch(event: AnalyticsEvent2)
}
