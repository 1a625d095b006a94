package app.consent2

import app.consent.ConsentEvent
import app.consent.ConsentEvent.ConsentEventType
import app.consent.ConsentEvent.ConsentInitState
import app.consent.SourcepointCmp
import app.consent.SourcepointConfig
import app.controller.TemplateAppController
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.CMPType
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.intro.IntroActivity
import consent.commandersact.CommandersActConfig
import consent.commandersact.CommandersActConsentProvider
import consent.ConsentSettings
import consent3.ConsentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.logInfo
import kotlinx.coroutines.Dispatchers

/**
 * App controlled class to interact with the consent manager
 */
object ConsentManager : consent4.ConsentManager {

    // The initialization status of the ConsentManager
    private var initStatus: ConsentInitState = ConsentInitState.UNKNOWN

    // The state of the consent process
    private var consentState: ConsentEventType = ConsentEventType.UNKNOWN

    // CMP configuration information
    private var cmpConfig: Startup.CMP? = null

    // Flag to indicate a CMP has been initialised
    private var initialised = false


    /**
     * Set a consent callback used by other components to decide when to continue
     * initialisation/update once user has completed interaction with consent form
     */
    override fun setConsentCallback(onComplete: (reset: Boolean) -> Unit) {
        // An init error counts as finished, so callers are never left waiting on a failed CMP.
        if ((consentState == ConsentEventType.CONSENT_COMPLETE) ||
            initStatus == ConsentInitState.ERROR) {
            onComplete(true)
        } else {
            // Each call starts its own loop, polling every 300 ms on the main thread. It stops
            // only once consent completes, is blocked, or init fails, so otherwise it keeps
            // polling.
            CoroutineScope(Dispatchers.Main).launch {
                var complete = false
                while(!complete) {
                    if (consentState == ConsentEventType.CONSENT_COMPLETE ||
                        initStatus == ConsentInitState.ERROR) {
                        onComplete(true)
                        complete = true
                    } else if (consentState == ConsentEventType.CONSENT_COMPLETE_BLOCK) {
                        onComplete(false)
                        complete = true
                    }
                    delay(300)
                }
            }
        }
    }


    /**
     * Set a listener for the consent to be ready for use
     */
    override fun setOnCompleteListener(onComplete: () -> Unit) {
        // Ready covers both INITIALISED and ERROR, so this listener also fires after a failed
        // init.
        if (isReady()) {
            onComplete()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                var complete = false
                while(!complete) {
                    if (isReady()) {
                        onComplete()
                       complete = true
                    }
                    delay(300)
                }
            }
        }
    }


    /**
     * Handle an incoming consent event
     *
     * @param evt The [ConsentEvent]
     */
    override fun onConsentEvent(evt: ConsentEvent) {
        // Every event overwrites consentState, but initStatus changes only on INIT events.
        consentState = evt.consentEvent
        if (evt.consentEvent == ConsentEventType.INIT) {
            initStatus = evt.consentInitState
        }
    }


    /**
     * Get the consent string from the configured CMP
     *
     * @return The consent string
     */
    override val consentString: String get() = when (cmpConfig?.type) {
        // Sourcepoint, the default manager and no configured CMP all yield an empty string.
        CMPType.COMMANDERS_ACT -> CommandersActConsentProvider.getConsentString()
        CMPType.DIDOMI -> consent3.ConsentManager.getConsentString()
        else -> ""
    }


    /**
     * Initialise the configured CMP
     *
     */
    override fun setCmp(cmp: Startup.CMP?) {

        logInfo(this, "init")

        // Stored even when consent is not required, so consentString and getUserId still follow
        // this type.
        cmpConfig = cmp

        var provider: ConsentSettings? = null

        // register the listener
        consent.ConsentManager.addListener(this)

        // The listener above is registered in every case, including when no CMP ends up being
        // used.
        if (TemplateAppController.isConsentRequired()) {

            // Select and setup the consent manager of choice
            when (cmp?.type) {

                // A site or privacy id that is missing or not numeric falls back to 0.
                CMPType.COMMANDERS_ACT -> {
                    logInfo(this, "App is using Commanders Act CMP")

                    // Setup consent manager
                    CommandersActConsentProvider.setConfig(
                        CommandersActConfig(
                            appLifecycleManager = AppLifecycleManager,
                            siteId = cmp?.siteId?.toIntOrNull() ?: 0,
                            privacyId = cmp?.privacyId?.toIntOrNull() ?: 0,
                            languageCode = TemplateAppController.languageCode ?: ""
                        )
                    )

                    provider = ConsentSettings(CommandersActConsentProvider)
                }

                CMPType.DIDOMI -> {
                    logInfo(this, "App is using Didomi CMP")

                    // Setup consent manager
                    consent3.ConsentManager.setConfig(
                        ConsentConfig(
                            appLifecycleManager = AppLifecycleManager,
                            applicationProvider = ApplicationProvider,
                            apiKey = cmp?.didomiAPIKey ?: "",
                            languageCode = TemplateAppController.languageCode ?: ""
                        )
                    )

                    provider = ConsentSettings(consent3.ConsentManager)
                }

                // A missing account id falls back to 0.
                CMPType.SOURCEPOINT -> {
                    logInfo(this, "App is using Sourcepoint CMP")
                    app.consent.SourcepointCmp.init(
                        SourcepointConfig(
                            context = AppLifecycleManager,

                            // Account id
                            accountId = cmp?.sourcepointAndroid?.accountId ?: 0,

                            // Property name
                            propertyName = cmp?.sourcepointAndroid?.siteName ?: "",

                            // Privacy manager id
                            privacyManagerId = cmp?.sourcepointAndroid?.privacyManagerId ?: "",

                            noConsentActivities = listOf(
                                IntroActivity::class.java,
                                HomeActivity::class.java
                            )
                        )
                    )

                    provider = ConsentSettings(SourcepointCmp)
                }

                else -> {
                    // Any other type, including a null cmp, falls through to the default consent4
                    // manager.
                    logInfo(this, "Default GDPR is enabled")
                    app.consent4.ConsentManager.setConfig(
                        app.consent4.ConsentConfig()
                    )

                    provider = ConsentSettings(app.consent4.ConsentManager)
                }
            }
        }
        else {
            logInfo(this, "App configured not to use a CMP")
        }

        // The provider is null only when consent is not required. State is then marked complete,
        // so pending callbacks and listeners are released immediately.
        if (provider == null) {
            initStatus = ConsentInitState.INITIALISED
            consentState = ConsentEventType.CONSENT_COMPLETE
        }
        else {
            // The provider must be set before initialize is called.
            with (consent.ConsentManager) {
                setConfig(provider)
                initialize()
            }
            // Set only after a provider was initialised; isConsentRequired reports this flag.
            initialised = true
        }
    }


    /**
     * Reset the ConsentManager and deregister the listener
     *
     */
    fun reset() {
        // cmpConfig and initialised are left as they are, so isConsentRequired and consentString
        // keep their values until setCmp runs again.
        consent.ConsentManager.removeListener(this)
        initStatus = ConsentInitState.UNKNOWN
        consentState = ConsentEventType.UNKNOWN
    }


    /**
     * Show the privacy options from within the app
     *
     */
    override fun showPrivacyOptions() {
        consent.ConsentManager.requestConsentUpdate()
    }

    /**
     * Does the app require consent
     *
     * @return True if a CMP has been initialised, false otherwise
     */
    override val isConsentRequired: Boolean get() =
        initialised

    /**
     * Is a consent form available, as reported by the consent manager
     *
     */
    override fun isConsentFormAvailable(): Boolean =
        consent.ConsentManager.isConsentGiven()


    /**
     * Obtain the latest consent event [ConsentEventType] state
     *
     * @return The current consent state
     */
    fun getConsentState(): ConsentEventType = consentState

    /**
     * The id the configured CMP knows the user by
     *
     * @return The user id, or null if the CMP gives none
     */
    override fun getUserId(): String? = when (cmpConfig?.type) {
        // Only Didomi supplies a user id; every other type returns null.
        CMPType.DIDOMI -> consent3.ConsentManager.getUserId()
        else -> null
    }


    /**
     * Determine if the consent process has been completed
     *
     * @return True, if completed, False otherwise
     */
    private fun isReady() : Boolean =
        initStatus == ConsentInitState.INITIALISED || initStatus == ConsentInitState.ERROR

}
