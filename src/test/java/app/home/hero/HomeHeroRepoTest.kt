/*
 * Writes a startup feed with one station whose home feature lists five hero slide types and serves
 * it locally. It then checks which slides HomeHeroRepo keeps when nothing is playing. The test
 * loads startup, makes the station current, starts the repository with PlaybackController and
 * refreshes it. It polls until the hero state is known before asserting the state and the kept
 * slide titles.
 */
package app.home.hero

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page's hero slides: those the station's home feature has for what is playing now */
@RunWith(RobolectricTestRunner::class)
class HomeHeroRepoTest {
    /**
     * Written at construction; only a startup file is provided, so the home feature is the single
     * feature the station has.
     */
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

    @Test fun nothingPlayingShowsTheSlidesThatNeedNoPlayback() {
        AppProcess.loadStartup()
        val components = AppBootstrap.getState()!!
        // The station must be current before the repository starts, since the slides come from its
        // home feature.
        StartupFeedRepo.setCurrentStationId("s1", components.preferences)

        HomeHeroRepo.start(PlaybackController)
        HomeHeroRepo.refresh()
        // Polls until refresh has moved the state off STATE_UNKNOWN.
        AppProcess.waitFor("the hero state") { HomeHeroRepo.getHeroState() != HomeHeroRepo.HeroState.STATE_UNKNOWN }

        // STATE_FOUR is the state reached here with nothing playing.
        assertEquals(HomeHeroRepo.HeroState.STATE_FOUR, HomeHeroRepo.getHeroState())
        // no track or show slides while nothing plays, and no home 2 slides on the first home layout
        assertEquals(listOf("Now playing", "Image"), HomeHeroRepo.getValidSlides().value?.map { it.title })
        // Released inside the test so the repository stops before tearDown stops Core.
        HomeHeroRepo.release()
    }
}
