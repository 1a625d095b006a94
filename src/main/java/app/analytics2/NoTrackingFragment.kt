package app.analytics2

/**
 * Marks a fragment whose views are not tracked as page views by [AnalyticsTracker].
 */
interface NoTrackingFragment
