/*
 * Carries the settings ConsentManager passes to the Didomi SDK at init, plus the lifecycle host it
 * reads the current activity from.
 */
package consent3

import android.app.Application
import app.consent.CmpConfig
import lifecycle.LifecycleHost

class ConsentConfig(
        val appLifecycleManager: LifecycleHost?,
        val applicationProvider: () -> Application?,
        val apiKey: String,
        val languageCode: String,
        val localConfigurationPath: String? = null,
        val remoteConfigurationUrl: String? = null,
        val disableRemoteConfig: Boolean = false,
        val providerId: String? = null,
        val noticeId: String? = null,
        val tvNoticeId: String? = null
) : CmpConfig() {
    companion object {
        /**
         * Used until setConfig is called. Its provider returns null, so init skips SDK
         * initialisation.
         */
        val default = ConsentConfig(
                appLifecycleManager = null,
                applicationProvider = { null },
                apiKey = "bob",
                languageCode = "bob")
    }
}
