/*
 * Registers Adobe Mobile SDK extensions for an analytics provider and forwards tracked events to
 * Audience as signals. setConfig stores the config and starts the SDK. Extensions are registered
 * before MobileCore.start, and the log level and app ID are applied only inside the start
 * callback. trackEvent sends only the mapped parameters and ignores the event name, type and raw
 * values.
 */
package app.adobe

import app.analytics4.AnalyticsEvent2
import app.analytics4.BaseProvider
import com.adobe.marketing.mobile.Audience
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import logging.logAlert
import logging.logCritical
import logging.logDebug

class AdobeAudienceExtension : BaseProvider<AdobeConfig>() {

    override val name: String
        get() = "adobeAM"

    /**
     * Starts as the shared default, which has no application and an empty app ID, until setConfig
     * replaces it.
     */
    private var config: AdobeConfig = AdobeConfig.getDefault()

    private fun initialiseSdk(config: AdobeConfig) {
        // If the provider returns null, as the default config's does, nothing is registered or
        // started and nothing is logged.
        config.applicationProvider.invoke()?.let { application ->
            try {

                MobileCore.setApplication(application)
                // Audience is always registered; each of the four optional extensions is
                // registered only when its flag is true.
                Audience.registerExtension()
                if (config.userProfileExt) {
                    UserProfile.registerExtension()
                }
                if (config.identityExt) {
                    Identity.registerExtension()
                }
                if (config.lifecycleExt) {
                    Lifecycle.registerExtension()
                }
                if (config.signalExt) {
                    Signal.registerExtension()
                }
                // A non-null callback argument is logged as a problem and skips the settings
                // below; only a null argument applies logging and the app ID.
                MobileCore.start { o ->
                    if (o != null) {
                        logAlert("Problem initialising adobe exp $o")
                    } else {
                        logDebug("Adobe exp initialised")
                        val loggingEnabled = config.loggingEnabled
                        if (loggingEnabled) {
                            MobileCore.setLogLevel(LoggingMode.VERBOSE)
                        }

                        val appId = config.appId
                        // An empty app ID skips configureWithAppID, so the default config never
                        // configures the SDK.
                        if (appId.isNotEmpty()) {
                            MobileCore.configureWithAppID(appId)
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while registering or starting are logged against the
                // application rather than rethrown.
                application.logCritical(e)
            }
        }
    }

    /**
     * Each call runs the whole initialisation again, so a second call registers the extensions and
     * starts the SDK again.
     */
    override fun setConfig(config: AdobeConfig) {
        this.config = config

        // start sdk
        initialiseSdk(config)
    }

    /**
     * true maps to OPT_OUT and false to OPT_IN; no other status can be set here.
     */
    fun setPrivacyStatus(optOut : Boolean) {
        if (optOut) MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_OUT)
        else MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
    }

    override fun trackEvent(
        eventName: String,
        eventType: AnalyticsEvent2.EventType,
        values: HashMap<AnalyticsEvent2.PlaceHolder, String>,
        mappedParams: HashMap<String, String>
    ) {

        // Only mappedParams is sent; the returned visitor profile is just logged.
        Audience.signalWithData(mappedParams) {map ->
            logDebug("Audience visitor profile $map")
        }
    }
}
