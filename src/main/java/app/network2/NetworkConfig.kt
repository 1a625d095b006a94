package app.network2

import app.analytics4.AnalyticsTracker

/**
 * Base network configuration class
 */
open class NetworkConfig(private val analytics: AnalyticsTracker?)
