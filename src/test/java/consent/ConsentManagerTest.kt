/*
 * Checks that consent completes without showing a message when no activity is on screen. The only
 * activity is destroyed first. A Sourcepoint CMP, given AppLifecycleManager, is then set on the
 * consent component through ConsentSettings, and a listener records each event type. initialize
 * must come before requestConsentUpdate.
 */
package consent

import android.app.Activity
import android.os.Looper
import java.time.Duration
import app.consent.ConsentEvent
import app.consent.ConsentEvent.ConsentEventType
import app.consent.ConsentEvent.ConsentInitState
import app.consent.ConsentListener
import app.consent.SourcepointCmp
import app.consent.SourcepointConfig
import com.renvolia.framework.lifecycle.AppLifecycleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent component with a CMP set up the way the app's consent manager sets one up */
@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    @Test fun consentCompletesWhenNoActivityCanShowTheMessage() {
        // the last activity closed: no activity on screen
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        // Runs what the destroy posted to the main looper before the CMP is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val events = mutableListOf<ConsentEventType>()
        SourcepointCmp.init(SourcepointConfig(AppLifecycleManager, 1, "kebuena", "pm1"))
        ConsentManager.setConfig(ConsentSettings(SourcepointCmp))
        ConsentManager.addListener(object : ConsentListener {
            override fun onConsentEvent(event: ConsentEvent) {
                events += event.consentEvent
            }
        })

        ConsentManager.initialize()
        assertEquals(ConsentInitState.INITIALISED, ConsentManager.getConsentStatus())

        ConsentManager.requestConsentUpdate()
        // The exact list means no other event comes in between. It is checked right after the call
        // with no looper run, so both events must arrive synchronously.
        assertEquals(listOf(ConsentEventType.INIT, ConsentEventType.CONSENT_COMPLETE), events)
    }
}
