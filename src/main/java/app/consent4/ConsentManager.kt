/*
 * Singleton consent manager that sends consent events to registered listeners and opens the
 * privacy policy screen when preferences or a reset are requested. Accepting consent records the
 * agreement through TemplateAppController before listeners hear CONSENT_COMPLETE. init announces
 * the INITIALISED state, which is also the only value initState reports.
 */
package app.consent4

import android.content.Intent
import app.consent.AbstractConsentManager
import app.consent.ConsentEvent
import app.consent.ConsentListener
import app.controller.TemplateAppController
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyActivity
import java.util.concurrent.CopyOnWriteArrayList

object ConsentManager : AbstractConsentManager<ConsentConfig>() {

    private var config = ConsentConfig.instance
    /**
     * A copy-on-write list, so listeners added or removed during a dispatch do not disturb the
     * iteration already under way.
     */
    private val listeners = CopyOnWriteArrayList<ConsentListener>(ArrayList())

    private fun notifyEvent(eventType: ConsentEvent.ConsentEventType)
    {
        dispatchEvent(ConsentEvent(this, eventType))
    }

    private fun dispatchEvent(event: ConsentEvent) {
        listeners.forEach { it.onConsentEvent(event) }
    }

    private fun notifyStateChanged(state: ConsentEvent.ConsentInitState)
    {
        dispatchEvent(
            ConsentEvent(
                this,
                ConsentEvent.ConsentEventType.INIT,
                state
            )
        )
    }

    override fun addListener(listener: ConsentListener) {
        // Duplicates are ignored, so each listener hears each event once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun showPreferences() {
        reset()
    }

    override fun reset() {
        // Needs a foreground activity to start from. With none, nothing is shown and no event is
        // sent.
        val consentActivity = AppLifecycleManager.getCurrentActivity()
        consentActivity?.let {
            it.startActivity(Intent(it, PrivacyPolicyActivity::class.java))
        }
    }

    fun notifyConsentComplete() {
        dispatchEvent(ConsentEvent(this, ConsentEvent.ConsentEventType.CONSENT_COMPLETE))
    }

    fun acceptConsent() {
        // The agreement is recorded first, so listeners reacting to CONSENT_COMPLETE already see
        // it.
        TemplateAppController.agreePrivacyPolicy()
        notifyEvent(ConsentEvent.ConsentEventType.CONSENT_COMPLETE)
    }

    override fun isReady(): Boolean = TemplateAppController.isConsentRequired()

    override fun init() {
        notifyStateChanged(ConsentEvent.ConsentInitState.INITIALISED)
    }

    override val initState get() = ConsentEvent.ConsentInitState.INITIALISED

    override fun removeListeners() {
        listeners.clear()
    }

    override fun setConfig(config: ConsentConfig) {
        ConsentManager.config = config
    }

    fun notifyConsentBlocked() {
        notifyEvent(ConsentEvent.ConsentEventType.CONSENT_COMPLETE_BLOCK)
    }
}
