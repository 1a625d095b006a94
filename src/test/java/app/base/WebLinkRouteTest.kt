/*
 * Checks that a link handed to the in-app browser activity starts that same activity again, with
 * the link's url and title as the "url" and "title" extras.
 */
package app.base

import android.content.Intent
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebLinkRouteTest {

    @Test
    fun aLinkOpensTheInAppBrowserWithItsUrlAndTitle() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).create().get()

        activity.onLink("http://127.0.0.1:8765/page.html", "A page")

        val shadow = shadowOf(activity)
        var opened: Intent? = shadow.nextStartedActivity
        // Skips any other activities started meanwhile until one for the browser activity turns
        // up; null means none was started.
        while (opened != null && opened.component?.className != WebViewActivity::class.java.name) {
            opened = shadow.nextStartedActivity
        }
        assertNotNull(opened)
        assertEquals("http://127.0.0.1:8765/page.html", opened!!.getStringExtra("url"))
        assertEquals("A page", opened.getStringExtra("title"))
    }
}
