/*
 * Holds Adobe settings: a lazily called application supplier, the app ID, and flags for optional
 * extensions and verbose logging, all off by default.
 */
package app.adobe

import android.app.Application
import app.consent.BaseConfig

class AdobeConfig(
    val applicationProvider: () -> Application?,
    val appId : String,
    val userProfileExt : Boolean = false,
    val identityExt : Boolean = false,
    val lifecycleExt : Boolean = false,
    val signalExt : Boolean = false,
    val loggingEnabled: Boolean = false
) : BaseConfig() {

    companion object {
        /**
         * One shared instance with a null application and an empty app ID.
         */
        private val defaultConfig: AdobeConfig = AdobeConfig({ null }, "")
        fun getDefault(): AdobeConfig {
            return defaultConfig
        }
    }
}
