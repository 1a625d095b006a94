/*
 * Checks that loading the advert feeds for a startup whose stations have no AIM adverts leaves the
 * AIM advert feed as it was and sends no request to its url. Setup starts the local feed server,
 * then the providers, then loads the startup that load() reads its element source from; teardown
 * stops the core, clears the startup feed and stops the server.
 */
package advert3

import advert.AimAdProvider
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AIM advert feed is asked for only when a station has AIM adverts (advert.AimAdvertsShow loads it from the launch) */
@RunWith(RobolectricTestRunner::class)
class AdvertFeedLoaderTest {
    private val server = FeedServer().apply { requireAuth("/feeds/adverts.json", "example", "YOUR_APP_ID") }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    private fun load() = AdvertFeedLoader.loadFeeds(Core.getElementSource()!!, "example", "YOUR_APP_ID", AppBootstrap.getContext()!!)

    @Test fun withoutAimAdvertsNoFeedIsAsked() {
        val before = AimAdProvider.feed
        load()
        assertEquals(before, AimAdProvider.feed)
        // A last status of 0 for the url means the server never answered a request for it.
        assertEquals(0, server.lastStatus("/feeds/adverts.json"))
    }
}
