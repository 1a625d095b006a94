package app.analytics2

import analytics.Analytics.EventType
import app.analytics4.AnalyticsEvent2.StandardEvent

private fun EventType.isStopEvent(): Boolean =
    this == StandardEvent.PODCAST_STOP
            || this == StandardEvent.STREAM_STOP
            || this == AnalyticsTracker.AnalyticsEvent2.CATCHUP_STOP
            || this == AnalyticsTracker.AnalyticsEvent2.TRACK_PREVIEW_STOP

fun isStopAction(eventType: EventType): Boolean = eventType.isStopEvent()
