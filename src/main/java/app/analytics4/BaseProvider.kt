package app.analytics4

/**
 * PROVIDER BASE
 */

abstract class BaseProvider<PConfig : BaseConfig> : AnalyticsProvider
