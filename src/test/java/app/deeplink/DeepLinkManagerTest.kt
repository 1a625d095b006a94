/*
 * Feeds intents to DeepLinkManager.handleIntent on a Robolectric activity. It checks the success
 * flag, the station id taken from the link's stationId query parameter, and that
 * resumePendingPlayback takes up a pending link once. DeepLinkManager keeps the link between
 * calls, so tearDown clears it for the next test.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A VIEW intent's link, read the way the start hands it to the deep link manager */
@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After fun tearDown() = DeepLinkManager.clearLink()

    /**
     * The main looper is idled before the result is read, so a callback posted there has run. A
     * null result means the callback never ran.
     */
    private fun handle(intent: Intent): Boolean? {
        var result: Boolean? = null
        DeepLinkManager.handleIntent(activity, intent, object : DeepLinkManager.ResultCallback {
            override fun onResult(success: Boolean) {
                result = success
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test fun viewIntentGivesItsStationId() {
        val link = Uri.parse("https://kebuena.com.mx/STATION/PLAY?stationId=kebuena-cdmx")

        assertEquals(true, handle(Intent(Intent.ACTION_VIEW, link)))
        assertEquals("kebuena-cdmx", DeepLinkManager.currentStationId)

        // A play link is taken up once: resuming playback clears it
        var resumed = false
        DeepLinkManager.resumePendingPlayback { resumed = it }
        assertTrue(resumed)
        assertNull(DeepLinkManager.currentStationId)
    }

    @Test fun intentWithoutLinkIsNotHandled() {
        assertEquals(false, handle(Intent(Intent.ACTION_MAIN)))
        assertNull(DeepLinkManager.currentStationId)
        // Starts as true, so the assertion proves the callback was called with false.
        var resumed = true
        DeepLinkManager.resumePendingPlayback { resumed = it }
        assertFalse(resumed)
    }
}
