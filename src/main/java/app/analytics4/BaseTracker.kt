package app.analytics4

/**
 * ANALYTICS TRACKER
 * Base for analytics trackers, configured by a [TrackerConfig].
 */

abstract class BaseTracker<PConfig : TrackerConfig> : AnalyticsTracker
