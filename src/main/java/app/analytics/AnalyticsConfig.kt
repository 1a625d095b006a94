/*
 * Configuration holding arbitrary key-value entries and a logging flag, with one shared empty
 * default instance.
 */
package app.analytics

import app.consent.BaseConfig

class AnalyticsConfig(
    val values: HashMap<String, Any?>,
    val loggingEnabled: Boolean = false,
) : BaseConfig() {
    companion object ConfigCompanion {
        private val defaultConfig = AnalyticsConfig(hashMapOf())
        fun getDefault() = defaultConfig
    }
}
