/*
 * Checks that the advertising id request calls back even when no id can be had, with an empty id
 * and on the main thread; the test waits by running the main looper itself.
 */
package adid

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdHelperTest {

    /** No Play services here: the startup is still called back, with no id, on the main thread */
    @Test fun callsBackWithAnEmptyIdWhenPlayServicesCannotBeReached() {
        val ids = mutableListOf<String>()
        var onMain = false
        AdvertisingIdHelper.requestAdvertisingId(ApplicationProvider.getApplicationContext()) {
            onMain = Looper.myLooper() == Looper.getMainLooper()
            ids.add(it)
        }
        val end = System.currentTimeMillis() + 10_000
        // Under Robolectric the main looper's posted tasks run only when the test idles it, so
        // each pass idles it and sleeps 20 ms, failing once 10 s have gone by.
        while (ids.isEmpty()) {
            assertTrue("no callback", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(""), ids)
        assertTrue(onMain)
    }
}
