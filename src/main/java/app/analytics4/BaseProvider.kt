package app.analytics4

import app.consent.BaseConfig

/**
 * PROVIDER BASE
 */

abstract class BaseProvider<PConfig : BaseConfig> : AnalyticsProvider
