package app.analytics4

/**
 * TRACKER CONFIG
 * Base configuration for a [BaseTracker].
 */

open class TrackerConfig
