/*
 * Wires the web page view model into the app's web view the way the page's binding does, passing
 * the view model's URL and callbacks to loadWebUrl. The test then plays the web view client's
 * events through Robolectric's shadow. Page start and finish turn loading on and off. A received
 * error shows the error and ends loading. A non-http link is taken away from the web view, and
 * reload reaches it. Without callbacks, loadWebUrl loads nothing.
 */
package webview

import androidx.test.core.app.ApplicationProvider
import app.ui.bindings.loadWebUrl
import com.renvolia.framework.mvvvm.view.AIMWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web page: the view model's URL goes into the app's web view, whose events drive the page's loading and error state */
@RunWith(RobolectricTestRunner::class)
class WebPageViewModelTest {
    private val url = "http://127.0.0.1:8765/page"
    private val webView = AIMWebView(ApplicationProvider.getApplicationContext(), null)
    private val page = WebPageViewModel()

    private fun open() {
        page.loadUrl(url, null)
        webView.loadWebUrl(page.url.value, page.callbacks) // as the page's binding does
    }

    @Test fun loadsTheUrlAndShowsProgressUntilThePageIsLoaded() {
        open()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, url, null)
        assertTrue(page.loading.value!!)
        client.onPageFinished(webView, url)
        assertFalse(page.loading.value!!)
        assertFalse(page.showError.value!!)
    }

    @Test fun aFailedLoadShowsTheError() {
        open()
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, url, null)
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, -2, "host lookup", url)
        assertTrue(page.showError.value!!)
        assertFalse(page.loading.value!!)
    }

    @Test fun linksAwayFromThePageAreHandedOnAndTheButtonsDriveTheWebView() {
        open()
        val client = shadowOf(webView).webViewClient
        // The page's own address returns false, so the web view loads it itself. A tel: link
        // returns true, so the client takes it over.
        assertFalse(client.shouldOverrideUrlLoading(webView, url))
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"))

        page.reload()
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test fun noCallbackClearsTheWebViewAndLoadsNothing() {
        webView.loadWebUrl(url, null)
        assertEquals(null, shadowOf(webView).lastLoadedUrl)
    }
}
