/*
 * Singleton that drives the Didomi consent SDK and reports progress to registered
 * ConsentListeners. setConfig should come before init, because init reads the config to start the
 * SDK. setContext must run before any completion can be saved. The SDK's ready and error callbacks
 * then move consentState to INITIALISED or ERROR and notify listeners. reset and showPreferences
 * open the SDK UI only when the SDK is initialised and an AppCompatActivity is available; on every
 * other path they report completion at once. Completion through reset or the SDK's hide-notice
 * event also writes a flag to SharedPreferences.
 */
package consent3

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.consent.AbstractConsentManager
import app.consent.ConsentEvent
import app.consent.ConsentListener
import app.ext.readBooleanResource
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import logging.logInfo
import logging.logVerbose
import logging.logWarning

object ConsentManager : AbstractConsentManager<ConsentConfig>() {

    /**
     * Null until setContext runs. While it is null, saveConsentComplete writes nothing and gives
     * no warning.
     */
    private var preferences: SharedPreferences? = null
    private var contextRef: WeakReference<Context>? = null
    private var config: ConsentConfig = ConsentConfig.default
    /**
     * Copy-on-write, so a listener can add or remove listeners while dispatchEvent is iterating
     * without a ConcurrentModificationException.
     */
    private val listeners: MutableList<ConsentListener> = CopyOnWriteArrayList(ArrayList())
    /**
     * Starts as UNKNOWN. Only onInitSuccess sets INITIALISED, and every SDK call below checks for
     * that state first.
     */
    private var consentState: ConsentEvent.ConsentInitState = ConsentEvent.ConsentInitState.UNKNOWN

    /**
     * Registered with the SDK only once it is ready. Dismissing the notice counts as completion
     * and is persisted.
     */
    private val eventListener = object : EventListener() {
        override fun hideNotice(event: HideNoticeEvent) {
            finishConsent()
        }
    }

    private fun dispatchEvent(event: ConsentEvent) {
        listeners.forEach { it.onConsentEvent(event) }
    }

    private fun dispatchInitState(state: ConsentEvent.ConsentInitState) {
        dispatchEvent(ConsentEvent(this, ConsentEvent.ConsentEventType.INIT, state))
    }

    /**
     * Add a record to the SharedPreferences to state that the consent flow has been completed before.
     */
    private fun saveConsentComplete() {
        preferences?.edit {
            putBoolean("consent_complete", true)
        }
    }

    /**
     * Record the fact that consent was just completed by saving a value to SharedPreferences to mark it. And then dispatch an event to all listeners.
     */
    private fun finishConsent() {
        saveConsentComplete()
        dispatchConsentComplete()
    }

    /**
     * Dispatch a CONSENT_COMPLETE event to all listeners.
     */
    private fun dispatchConsentComplete() {
        dispatchEvent(ConsentEvent(this, ConsentEvent.ConsentEventType.CONSENT_COMPLETE))
    }

    private fun onInitError() {
        logVerbose("Error initialising the Didomi SDK")
        consentState = ConsentEvent.ConsentInitState.ERROR
        dispatchInitState(consentState)
    }

    private fun onInitSuccess() {
        logInfo("Didomi SDK initialised successfully!")
        // The hide-notice listener is attached before the state changes, so any notice dismissed
        // after listeners learn of INITIALISED is handled.
        Didomi.getInstance().addEventListener(eventListener)
        consentState = ConsentEvent.ConsentInitState.INITIALISED
        dispatchInitState(consentState)
    }

    override fun showPreferences() {
        if (consentState != ConsentEvent.ConsentInitState.INITIALISED) {
            logVerbose("Didomi SDK not initialised, state = ${consentState.name}")
            // Unlike reset, the fallbacks in this method dispatch CONSENT_COMPLETE without saving
            // the completion flag, so listeners are still released.
            dispatchConsentComplete()
            return
        }
        val activity = config.appLifecycleManager?.activity
        // The SDK UI needs an AppCompatActivity. A missing host, a null activity or another
        // activity type all fall through to the else branch.
        if (activity is AppCompatActivity) {
            try {
                Didomi.getInstance().showPreferences(activity)
            } catch (e: DidomiNotReadyException) {
                logWarning(e, "Error starting UI")
                dispatchConsentComplete()
            }
        } else {
            logVerbose("No compatible activity found")
            dispatchConsentComplete()
        }
    }

    override fun addListener(listener: ConsentListener) {
        // Duplicates are found with equals, so an equal listener is notified only once per event.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Returns true only when the SDK is initialised and reports that consent still has to be
     * collected. A not-ready exception leaves the result false.
     */
    override fun isReady(): Boolean {
        if (consentState != ConsentEvent.ConsentInitState.INITIALISED) {
            logVerbose("Didomi SDK not initialised, state = ${consentState.name}")
            return false
        }
        var required = false
        try {
            required = Didomi.getInstance().shouldConsentBeCollected()
        } catch (e: DidomiNotReadyException) {
            logWarning(e, "Error determining if consent is required")
        }
        return required
    }

    /**
     * Opens the consent UI only when the SDK says consent must be collected. Every other outcome
     * calls finishConsent, which saves the flag and notifies listeners.
     */
    override fun reset() {
        if (consentState != ConsentEvent.ConsentInitState.INITIALISED) {
            logVerbose("Didomi SDK not initialised, state = ${consentState.name}")
            finishConsent()
            return
        }
        val activity = config.appLifecycleManager?.activity
        if (activity is AppCompatActivity) {
            try {
                if (Didomi.getInstance().shouldConsentBeCollected()) {
                    logInfo("Starting consent UI...")
                    Didomi.getInstance().setupUI(activity)
                } else {
                    logInfo("shouldConsentBeCollected() == false")
                    finishConsent()
                }
            } catch (e: DidomiNotReadyException) {
                logWarning(e, "Error starting UI")
                finishConsent()
            }
        } else {
            logVerbose("No compatible activity found")
            finishConsent()
        }
    }

    override fun init() {
        try {
            logInfo("initialising Didomi SDK...")
            // If the provider gives no Application, initialize is skipped, but the callbacks below
            // are still registered.
            config.applicationProvider.invoke()?.let { application ->
                Didomi.getInstance().initialize(application, DidomiInitializeParameters(
                        config.apiKey,
                        config.localConfigurationPath,
                        config.remoteConfigurationUrl,
                        config.providerId,
                        config.disableRemoteConfig,
                        config.languageCode,
                        config.noticeId,
                        config.tvNoticeId,
                        application.readBooleanResource()
                ))
            }
            // These callbacks set consentState later. Until one of them fires, the state keeps its
            // previous value.
            with(Didomi.getInstance()) {
                onError { onInitError() }
                onReady { onInitSuccess() }
            }
        } catch (e: Exception) {
            logWarning(e, "Error while initializing the Didomi SDK")
            consentState = ConsentEvent.ConsentInitState.ERROR
            dispatchInitState(consentState)
        }
    }

    override val initState: ConsentEvent.ConsentInitState
        get() = consentState

    override fun removeListeners() {
        listeners.clear()
    }

    /**
     * Before initialisation, returns an empty string instead of calling the SDK.
     */
    override fun getConsentString(): String = if (consentState != ConsentEvent.ConsentInitState.INITIALISED) "" else Didomi.getInstance().userStatus.consentString

    fun getUserId(): String? = if (consentState != ConsentEvent.ConsentInitState.INITIALISED) null else Didomi.getInstance().userId

    fun setContext(context: Context) {
        // Only a weak reference to the context is kept. Each call replaces both the reference and
        // the preferences object.
        contextRef = WeakReference(context)
        preferences = context.getSharedPreferences("didomi_consent_setting_prefs", Context.MODE_PRIVATE)
    }

    /**
     * init reads this config, and reset and showPreferences read the activity from it, so it
     * should be set before init.
     */
    override fun setConfig(config: ConsentConfig) {
        this.config = config
    }
}
