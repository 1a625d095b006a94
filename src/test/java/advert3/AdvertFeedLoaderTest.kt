package advert3

import advert.AimAdProvider
import advert2.AdEvent2
import advert2.AdViewConfig
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AIM advert feed: loaded with the app's feed login when a station has AIM adverts, and its adverts handed to the ad views and the player */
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

    @Test fun loadsTheAimAdvertsAndHandsThemToBannerAndPreRoll() {
        StartupFeedRepo.startup!!.getStationById("kebuena")!!.adverts = arrayListOf(Startup.Advert().apply {
            id = "aim-banner-1"
            type = Startup.AdvertType.BANNER
            source = Startup.AdvertSource.AIM_AD_SERVER
        })
        load()
        AppProcess.waitFor("the AIM advert feed") { AimAdProvider.getAdverts(AimAdProvider.Placement.BANNER).isNotEmpty() }

        assertEquals(200, server.lastStatus("/feeds/adverts.json"))
        val preRoll = AimAdProvider.createMedia(AdViewConfig(AimAdProvider, AimAdProvider.Placement.LIVE_AUDIO_PRE_ROLL))
        assertEquals("http://127.0.0.1:8765/streams/kebuena.mp3", preRoll.uri.toString())
        assertEquals("audio/mpeg", preRoll.mimeType)

        val events = mutableListOf<AdEvent2.AdEventType>()
        val banner = AimAdProvider.createView(AppBootstrap.getContext()!!, AdViewConfig(AimAdProvider, AimAdProvider.Placement.BANNER))
        banner.addEventListener { events.add(it.event) }
        banner.load()
        assertEquals(listOf(AdEvent2.AdEventType.LOADED), events)
    }

    @Test fun withoutAimAdvertsNoFeedIsAsked() {
        val before = AimAdProvider.feed
        load()
        assertEquals(before, AimAdProvider.feed)
        assertEquals(0, server.lastStatus("/feeds/adverts.json"))
    }
}
