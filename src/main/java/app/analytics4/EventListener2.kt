/*
 * Receives analytics events one at a time through a single callback.
 */
package app.analytics4

/**
 * EVENT LISTENER 2
 */

interface EventListener2 {
    fun onEvent(event: AnalyticsEvent2)
}
