package app.home.hero

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page's hero slides: those the station's home feature has for what is playing now */
@RunWith(RobolectricTestRunner::class)
class HomeHeroRepoTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "home", "type": "home", "defaultHeroImages": [
                {"type": "nowplaying_theme1", "title": "Now playing"},
                {"type": "tracks_theme1", "title": "Tracks"},
                {"type": "schedule_theme1", "title": "Schedule"},
                {"type": "image_theme1", "title": "Image"},
                {"type": "home2_video", "title": "Home 2 video"}
              ]}
            ]}]}
        """.trimIndent())
    }
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun nothingPlayingShowsTheSlidesThatNeedNoPlayback() {
        val components = AppBootstrap.getState()!!
        val statuses = mutableListOf<ConsentStatus>()
        Core.initialise(components.coreConfig, object : ConsentStatusListener {
            override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
        })
        waitFor("the core") { statuses.isNotEmpty() }
        StartupFeedRepo.init(Core.getElementSource()!!, components.appPackageName, "aim", "YOUR_APP_ID", components.preferences)
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        waitFor("the startup feed") { StartupFeedRepo.startup != null }
        StartupFeedRepo.setCurrentStationId("s1", components.preferences)

        HomeHeroRepo.start(PlaybackController)
        HomeHeroRepo.refresh()
        waitFor("the hero state") { HomeHeroRepo.getHeroState() != HomeHeroRepo.HeroState.STATE_UNKNOWN }

        assertEquals(HomeHeroRepo.HeroState.STATE_FOUR, HomeHeroRepo.getHeroState())
        // no track or show slides while nothing plays, and no home 2 slides on the first home layout
        assertEquals(listOf("Now playing", "Image"), HomeHeroRepo.getValidSlides().value?.map { it.title })
        HomeHeroRepo.release()
    }
}
