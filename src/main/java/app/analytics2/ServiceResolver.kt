package app.analytics2

import app.analytics4.AnalyticsEvent2.EventType

/**
 * Decides which playing service an analytics event describes.
 */
object ServiceResolver {

    /**
     * A stop is reported after playback has moved on, so it describes the service recorded with the previous event.
     */
    fun useLastService(eventType: EventType): Boolean = isStopAction(eventType)
}
