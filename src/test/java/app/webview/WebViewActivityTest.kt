package app.webview

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import feedserver.FeedServer
import java.nio.file.Paths
import java.time.Duration
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The in-app browser: a link opened in WebViewActivity, as a news item, a social item or a `web` push
 * open it, shows the linked page of the feed stand-in under the link's title, and back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Serves the stub files directly on the port the page url uses.
     */
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var activity: ActivityController<WebViewActivity>? = null

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        // Every test starts with the startup feed already loaded.
        AppProcess.loadStartup()
    }

    @After fun tearDown() {
        // the app leaves the screen: the process lifecycle stops once its delay is over, as the next tests expect
        activity?.pause()?.stop()?.destroy()
        // Runs the work the lifecycle posted with a delay before the shared state is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * Walks the view tree depth first, each parent before its children.
     */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence()

    /**
     * The first view of type T in that order, or null when there is none.
     */
    private inline fun <reified T : View> first(root: View): T? = views(root).filterIsInstance<T>().firstOrNull()

    @Test fun aLinkShowsItsPageUnderItsTitleAndBackClosesIt() {
        val url = "http://127.0.0.1:8765/pages/gira.html"
        val intent = Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", "Gira de verano")
        // The controller is kept so tearDown can take the activity through pause, stop and
        // destroy.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().also { this.activity = it }.get()
        val root = activity.window.decorView
        // The page loads asynchronously, so the test waits until a WebView exists and has recorded
        // a load.
        AppProcess.waitFor("the page") { first<WebView>(root)?.let { shadowOf(it).lastLoadedUrl } != null }

        assertEquals(url, shadowOf(first<WebView>(root)).lastLoadedUrl)
        assertEquals("Gira de verano", first<Toolbar>(root)!!.title)

        // Back goes through the dispatcher, as a real back press would, and must finish the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
