/*
 * Decides whether an analytics event type marks playback stopping: podcast or stream stops,
 * catch-up stops, or track preview stops.
 */
package app.analytics2

import app.analytics4.AnalyticsEvent2.EventType
import app.analytics4.AnalyticsEvent2.StandardEvent

private fun EventType.isStopEvent(): Boolean =
    this == StandardEvent.PODCAST_STOP
            || this == StandardEvent.STREAM_STOP
            || this == AnalyticsTracker.CustomEvent.CATCHUP_STOP
            || this == AnalyticsTracker.CustomEvent.TRACK_PREVIEW_STOP

fun isStopAction(eventType: EventType): Boolean = eventType.isStopEvent()
