/*
 * Checks that page views reach the analytics trackers through the analytics mapping file. Before
 * each test, the feed server and the app's providers start, and AnalyticsTracker.init gets a
 * Firebase tracker, the mapping file URL from the string resources, and a map that names only
 * HomePage. The setup then blocks until the mapping is taken in. Every test reads firebase's event
 * count before acting and compares against it, so events left by earlier tests don't matter.
 * AnalyticsTracker.reset in tearDown clears the tracker before the next init.
 */
package app.analytics2

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvolia.templateapp.core.startup.Startup
import feedserver.FeedServer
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

/** Page views go through the analytics mapping file to the trackers the startup feed configures */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    class HomePage : Fragment() {
        /**
         * The page needs a view so that the activity test can add it to a container and take it
         * through its lifecycle.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
    }
    /**
     * Left out of the map given to init, so the tracker has no analytics name for it.
     */
    class UnmappedPage : Fragment()

    private val server = FeedServer()
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read calls getInstance again rather than keeping one instance in a field.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(context)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        val firebaseConfig = Startup.Analytics().apply { type = Startup.AnalyticsType.FIREBASE }
        AnalyticsTracker.init(context, listOf(firebaseConfig), context.getString(app.R.string.analytics_mapping_file_url),
            mapOf(HomePage::class.java to "homePage"), null)
        // The mapping file loads in the background and is taken in on the main thread
        val end = System.currentTimeMillis() + 10_000
        /**
         * Polls until the mapping resolves HomePage, failing after ten seconds. Idling the paused
         * main looper runs the task that takes the loaded file in. The short sleep gives the
         * background load time to finish.
         */
        while (Analytics.getPage(HomePage::class.java) == null) {
            assertTrue("mapping file not loaded", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @After fun tearDown() {
        AnalyticsTracker.reset()
        server.stop()
    }

    @Test fun pageViewIsSentToFirebaseUnderThePageScreenName() {
        val sent = firebase.eventNames.size
        AnalyticsTracker.trackPageView(HomePage())
        assertEquals(sent + 1, firebase.eventNames.size)
        assertEquals("screen_view", firebase.eventNames.last())
        val params = firebase.eventParams.last()
        // The init map only gives the key "homePage". The screen name "Home" is expected to come
        // from the loaded mapping file.
        assertEquals("Home", params.getString("screen_name"))
        assertEquals("android", params.getString("platform"))
    }

    @Test fun aPageShownInTheAppIsCountedWhenItIsShownAndNotWhenItIsLeft() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val pages = screen.get().supportFragmentManager
        val page = HomePage()
        val sent = firebase.eventNames.size
        // commitNow runs the transaction at once, so the page has been shown and tracked by the
        // time the count is checked.
        pages.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals(sent + 1, firebase.eventNames.size)
        assertEquals("Home", firebase.eventParams.last().getString("screen_name"))

        pages.beginTransaction().remove(page).commitNow()
        // Still one more than before: removing the page sends nothing.
        assertEquals(sent + 1, firebase.eventNames.size)
        // the screen closes and the app stops, as the next test's start expects
        screen.pause().stop().destroy()
        // Idling a second of main-looper time lets tasks that the activity's stop posts with a
        // delay run before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test fun pageWithoutAnAnalyticsNameSendsNothing() {
        val sent = firebase.eventNames.size
        AnalyticsTracker.trackPageView(UnmappedPage())
        assertEquals(sent, firebase.eventNames.size)
    }
}
