/*
 * Runs a single shared consent manager that connects the Commanders Act privacy SDK to the app's
 * consent framework. attachContext must run before init, because init reads the lateinit context
 * and the stored consent flag. init configures the SDK on a background coroutine, then sets state
 * to INITIALISED and sends an INIT event to listeners. The SDK calls back through
 * TCPrivacyCallbacks: consentUpdated stores completion and notifies once, while the other
 * callbacks clear the stored flag so the next update notifies again.
 */
package consent.commandersact

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.config2.getIntegerField
import app.consent.AbstractConsentManager
import app.consent.ConsentEvent
import app.consent.ConsentListener
import com.zentatix.lib.core.TCDebug
import com.zentatix.lib.privacy.TCPrivacy
import com.zentatix.lib.privacy.TCPrivacyCallbacks
import com.zentatix.lib.privacy.TCPrivacyCenter
import coroutines.runAsync
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo
import logging2.AppLogger.LogLevel

object CommandersActConsentProvider : AbstractConsentManager<CommandersActConfig>(), TCPrivacyCallbacks {

    /**
     * Stays the shared default until setConfig replaces it; init reads the ids and language from
     * whatever is set at that moment.
     */
    private var config: CommandersActConfig = CommandersActConfig.getDefault()

    /**
     * Weak, so this long-lived object does not hold the Context; get() can return null once it is
     * collected.
     */
    private lateinit var contextRef: WeakReference<Context>

    /**
     * Null until attachContext runs; until then consent reads return false and writes are skipped.
     */
    private var preferences: SharedPreferences? = null

    private var state = ConsentEvent.ConsentInitState.UNKNOWN

    /**
     * In-memory copy of consent that limits consentUpdated to announcing completion only on the
     * false-to-true change.
     */
    private var consentGiven = false

    /**
     * Copy-on-write, so notifyListeners iterates a snapshot and a listener may add or remove
     * listeners during a callback.
     */
    private val listeners = CopyOnWriteArrayList<ConsentListener>()

    fun attachContext(context: Context) {
        this.contextRef = WeakReference(context)
        this.preferences = context.getSharedPreferences(
            Preferences.CONSENT_SETTINGS_FILENAME, Context.MODE_PRIVATE
        )
    }

    override fun setConfig(config: CommandersActConfig) {
        this.config = config
    }

    override fun isReady(): Boolean {
        return if (state != ConsentEvent.ConsentInitState.INITIALISED) {
            logDebug(this, "Commanders Act SDK not initialised, state = ${state.name}")
            false
        } else {
            // Ready means initialised with the stored flag still unset, so the consent screen
            // still has to be shown.
            !isConsentComplete()
        }
    }

    override fun removeListeners() {
        listeners.clear()
    }

    override fun reset() {
        if (state != ConsentEvent.ConsentInitState.INITIALISED) {
            logDebug (this, "Commanders Act SDK not initialised, state = ${state.name}")
            notifyConsentComplete()
        } else if (consentGiven) {
            logInfo(this, "Consent has already been given")
            notifyConsentComplete()
        } else {
            // Opens the SDK privacy center from the host's current activity; without a host or
            // activity, listeners still receive CONSENT_COMPLETE.
            config.appLifecycleManager?.activity?.apply {
                startActivity(Intent(this, TCPrivacyCenter::class.java))
            } ?: run {
                logDebug(this, "No compatible activity found")
                notifyConsentComplete()
            }
        }
    }

    override val initState: ConsentEvent.ConsentInitState
    get() = state

    override fun init() {
        // Seeds the in-memory flag from storage, so consent saved in an earlier run is not
        // announced again.
        consentGiven = isConsentComplete()
        val logLevelInt = contextRef.get().getIntegerField("LOG_LEVEL")

        val logLevel = LogLevel.fromValue(logLevelInt)
        applyLogLevel(logLevel)

        // State changes only after the setup block finishes, so until then isReady and reset take
        // the not-initialised path.
        CoroutineScope(Dispatchers.Default).launch {
            // Configure the Commanders Act SDK and wait until it is done
            runAsync {
                TCPrivacy.getInstance().registerCallback(CommandersActConsentProvider)
                TCPrivacy.getInstance().setSiteIDPrivacyIDAppContext(config.siteId, config.privacyId, contextRef.get()?.applicationContext)
                TCPrivacy.getInstance().setLanguage(config.languageCode)
                TCPrivacy.getInstance().useCustomPublisherRestrictions()
                TCPrivacy.getInstance().deactivateBackButton = true
            }.await()

            logInfo(this, "Commanders Act SDK initialised")
            state = ConsentEvent.ConsentInitState.INITIALISED
            notifyInitState(state)
        }
    }

    override fun addListener(listener: ConsentListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun showPreferences() {
        if (state != ConsentEvent.ConsentInitState.INITIALISED) {
            logDebug(this, "Commanders Act SDK not initialised, state = ${state.name}")
            notifyConsentComplete()
        }
    }

    override fun getConsentString(): String {
        // Stays empty when not initialised, the context is gone or the key is absent; the IAB TCF
        // string comes from the default shared preferences, not this provider's own file.
        var tcString = ""
        if (state == ConsentEvent.ConsentInitState.INITIALISED) {
            contextRef.get()?.apply {
                tcString = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("IABTCF_TCString", "") ?: ""
            }
        }

        return tcString
    }

    override fun consentCategoryChanged() {
        resetConsent()
    }

    override fun significantChangesInPrivacy() {
        resetConsent()
    }

    override fun consentOutdated() {
        resetConsent()
    }

    /**
     * Example: with consentGiven false, the first update stores and notifies completion; a second
     * update finds it true and only reassigns it.
     */
    override fun consentUpdated(consentMap: MutableMap<String, String>?) {
        if (!consentGiven) {
            onConsentGiven()
        }
        consentGiven = true
    }

    private fun onConsentGiven() {
        markConsentComplete()
        notifyConsentComplete()
    }

    /**
     * Maps each level to the matching android.util.Log priority with notification logging on; NONE
     * only turns notification logging off and leaves the debug level unchanged.
     */
    private fun applyLogLevel(it: LogLevel) {
        when (it) {
            LogLevel.VERBOSE -> {
                TCDebug.setDebugLevel(Log.VERBOSE)
                TCDebug.setNotificationLog(true)
            }
            LogLevel.DEBUG -> {
                TCDebug.setDebugLevel(Log.DEBUG)
                TCDebug.setNotificationLog(true)
            }
            LogLevel.INFO -> {
                TCDebug.setDebugLevel(Log.INFO)
                TCDebug.setNotificationLog(true)
            }
            LogLevel.WARNING -> {
                TCDebug.setDebugLevel(Log.WARN)
                TCDebug.setNotificationLog(true)
            }
            LogLevel.ERROR -> {
                TCDebug.setDebugLevel(Log.ERROR)
                TCDebug.setNotificationLog(true)
            }
            LogLevel.NONE -> {
                TCDebug.setNotificationLog(false)
            }
        }
    }

    private fun notifyListeners(event: ConsentEvent) {
        listeners.forEach { it.onConsentEvent(event) }
    }

    private fun notifyInitState(initState: ConsentEvent.ConsentInitState) {
        notifyListeners(
            ConsentEvent(
                this,
                ConsentEvent.ConsentEventType.INIT,
                initState
            )
        )
    }

    private fun resetConsent() {
        consentGiven = false
        // The write is applied asynchronously; clearing the in-memory flag first lets the next
        // consentUpdated notify again.
        preferences?.edit(commit = false) {
            putBoolean(Preferences.CONSENT_COMPLETE, false)
        }
    }

    private fun notifyConsentComplete() {
        notifyListeners(
            ConsentEvent(
                this,
                ConsentEvent.ConsentEventType.CONSENT_COMPLETE
            )
        )
    }

    fun isConsentComplete(): Boolean {
        return preferences?.getBoolean(Preferences.CONSENT_COMPLETE, false) ?: false
    }

    private fun markConsentComplete() {
        preferences?.edit(commit = false) {
            this.putBoolean(Preferences.CONSENT_COMPLETE, true)
        }
    }

}

/**
 * Names the private preferences file and the key that holds the consent-complete flag.
 */
internal class Preferences {
    companion object {
        internal const val CONSENT_SETTINGS_FILENAME = "commanders_act_consent_setting_prefs"
        internal const val CONSENT_COMPLETE = "consent_complete"
    }
}
