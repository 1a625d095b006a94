package app.adobe2

import app.consent.BaseConfig

/**
 * Configuration of the [AdobeTracker]: Adobe analytics takes its settings from the Adobe SDK's own
 * configuration, so it needs none of its own.
 */
class AdobeTrackerConfig : BaseConfig()
