package app.comscore

import app.analytics4.AnalyticsEvent2.EventType
import app.consent.BaseConfig

/**
 * ComScore settings: the publisher id (c2), the events that start the user's active use of content
 * (c6) and the events that end it (c9).
 */
class ComScoreConfig(
    val publisherId: String,
    val c6KeyMap: List<EventType> = emptyList(),
    val c9KeyMap: List<EventType> = emptyList()
) : BaseConfig()
