package app.analytics

/**
 * The AT Internet provider's configuration: the tracker settings (site and those the startup feed overrides)
 */
fun AtInternetConfig(configuration: Map<String, Any>): AnalyticsConfig = AnalyticsConfig(HashMap<String, Any?>(configuration))
