/*
 * Shows Sourcepoint's consent message or privacy manager through a new SpConsentLib on the
 * config's current activity, and passes the results to listeners. setConfig (or init(config))
 * stores the settings. The no-argument init() then marks the CMP initialised and sends INIT.
 * Finishing, an error, or being unable to show anything each send CONSENT_COMPLETE. The consent
 * string is stored separately when the library reports it.
 */
package app.consent

import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import java.util.concurrent.CopyOnWriteArrayList
import logging.logInfo
import logging.logVerbose
import logging.logWarning

/**
 * The Sourcepoint CMP: shows its consent message (or, once consent was given, its privacy manager) on the current
 * activity when the app asks for it, and passes the outcome on to the listeners.
 */
object SourcepointCmp : AbstractConsentManager<SourcepointConfig>() {

    /**
     * The default has no context, so until a real config is set, showOnCurrentActivity finds no
     * activity and completes at once.
     */
    private var config = SourcepointConfig.default
    private val listeners = CopyOnWriteArrayList<ConsentListener>()
    private var state = ConsentEvent.ConsentInitState.UNKNOWN
    /**
     * Stays empty until onConsentReady; getConsentString returns the latest one received.
     */
    private var consentString = ""
    private var consentLib: SpConsentLib? = null

    private val client = object : SpClient {
        override fun onConsentReady(consent: String) {
            consentString = consent
        }

        override fun onSpFinished() {
            finishConsent()
        }

        override fun onError(error: Throwable) {
            logWarning(error, "Sourcepoint CMP error")
            // An error still ends the flow, so listeners waiting for completion go on.
            finishConsent()
        }
    }

    /**
     * Only stores the config; the state stays UNKNOWN until the no-argument init() runs.
     */
    fun init(config: SourcepointConfig) {
        setConfig(config)
    }

    override fun setConfig(config: SourcepointConfig) {
        this.config = config
    }

    override fun init() {
        logInfo("Sourcepoint CMP initialised for account ${config.accountId}")
        state = ConsentEvent.ConsentInitState.INITIALISED
        dispatchEvent(ConsentEvent(this, ConsentEvent.ConsentEventType.INIT, state))
    }

    override val initState: ConsentEvent.ConsentInitState
        get() = state

    override fun isReady(): Boolean = state == ConsentEvent.ConsentInitState.INITIALISED

    override fun addListener(listener: ConsentListener) {
        // A listener added twice is kept once, so it hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListeners() {
        listeners.clear()
    }

    /** Shows the consent message. */
    override fun reset() {
        showOnCurrentActivity { it.loadMessage() }
    }

    /** Shows the privacy manager, where the user changes an earlier choice. */
    override fun showPreferences() {
        showOnCurrentActivity { it.loadPrivacyManager(config.privacyManagerId) }
    }

    override fun getConsentString(): String = consentString

    private fun showOnCurrentActivity(show: (SpConsentLib) -> Unit) {
        val activity = config.context?.activity
        // Both refusal cases still send CONSENT_COMPLETE, so the caller carries on without a
        // message.
        if (state != ConsentEvent.ConsentInitState.INITIALISED) {
            logVerbose("Sourcepoint CMP not initialised, state = ${state.name}")
            finishConsent()
        } else if (activity == null) {
            logVerbose("No compatible activity found")
            finishConsent()
        } else {
            // The previous library is disposed of before a new one is bound to the current
            // activity; also(show) then loads the message or the privacy manager on it.
            consentLib?.dispose()
            consentLib = SpConsentLib(config.accountId, config.propertyName, activity, client).also(show)
        }
    }

    private fun finishConsent() {
        dispatchEvent(ConsentEvent(this, ConsentEvent.ConsentEventType.CONSENT_COMPLETE))
    }

    private fun dispatchEvent(event: ConsentEvent) {
        listeners.forEach { it.onConsentEvent(event) }
    }
}
