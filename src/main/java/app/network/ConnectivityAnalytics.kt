/*
 * Holds an optional analytics tracker, passes it to NetworkConfig, and exposes one shared instance
 * that is built with no tracker.
 */
package app.network

import app.analytics4.AnalyticsTracker
import app.network2.NetworkConfig

class ConnectivityAnalytics(var analytics: AnalyticsTracker? = null) : NetworkConfig(analytics) {

    companion object {
        private val default: ConnectivityAnalytics = ConnectivityAnalytics()
        fun getInstance(): ConnectivityAnalytics = default
    }
}
