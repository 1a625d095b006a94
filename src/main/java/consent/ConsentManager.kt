/*
 * A single process-wide consent facade that forwards each operation to the provider in its current
 * ConsentSettings. With no provider set, status is UNKNOWN, consent reads false, and the other
 * calls do nothing. setConfig registers the manager as a listener on the provider. Each provider
 * event is then passed on to the manager's own listeners.
 */
package consent

import android.content.Context
import android.content.SharedPreferences
import app.consent.BaseConsentComponent
import app.consent.ConsentEvent
import app.consent.ConsentListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object ConsentManager : BaseConsentComponent<ConsentSettings>(), ConsentListener {
    private var prefs: SharedPreferences? = null
    private var contextRef: WeakReference<Context>? = null
    private var config: ConsentSettings = ConsentSettings.default
    /**
     * A copy-on-write list, so dispatch iterates a snapshot and listeners may add or remove
     * themselves during an event.
     */
    private val listeners: MutableList<ConsentListener> = CopyOnWriteArrayList()

    private fun dispatchEvent(ev: ConsentEvent) {
        for (l in listeners) l.onConsentEvent(ev)
    }

    override fun addListener(listener: ConsentListener) {
        // Duplicates, judged by equals, are ignored, so a listener receives each event once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /**
     * Clears this manager's listeners and asks the current provider to drop its listeners; a later
     * setConfig registers the manager again.
     */
    override fun reset() {
        listeners.clear()
        config.provider?.removeListeners()
    }

    fun init(context: Context) {
        contextRef = WeakReference(context)
        prefs = context.getSharedPreferences("consent_setting_prefs", Context.MODE_PRIVATE)
    }

    override fun setConfig(config: ConsentSettings) {
        this.config = config
        config.provider?.addListener(this)
    }

    override fun onConsentEvent(evt: ConsentEvent) {
        dispatchEvent(evt)
    }

    override fun getConsentStatus(): ConsentEvent.ConsentInitState {
        return config.provider?.initState ?: ConsentEvent.ConsentInitState.UNKNOWN
    }

    override fun initialize() {
        config.provider?.init()
    }

    override fun isConsentGiven(): Boolean {
        // True only when a provider exists and reports ready.
        return config.provider?.isReady() == true
    }

    override fun removeListener(listener: ConsentListener) {
        listeners.remove(listener)
    }

    override fun requestConsentUpdate() {
        config.provider?.reset()
    }

    override fun showForm() {
        config.provider?.showPreferences()
    }
}
