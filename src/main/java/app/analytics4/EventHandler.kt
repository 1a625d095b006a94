/*
 * Decides whether it accepts an event, and handles an event for a given provider, reporting a
 * Boolean.
 */
package app.analytics4

interface EventHandler {
    fun handleEvent(event: AnalyticsEvent2, provider: AnalyticsProvider) : Boolean
    fun accepts(event: AnalyticsEvent2) : Boolean
}
