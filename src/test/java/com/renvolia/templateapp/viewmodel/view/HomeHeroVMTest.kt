/*
 * Checks the action list HomeHeroVM builds for the home hero's options menu from the current
 * station's contacts and the hero state. The startup written for this test carries a
 * userSelectDefaultStation entry and two stations: s1 with four contact ways and s2 with email
 * only. menuFor selects a station and calls createMenuItems, and the tests compare the action
 * kinds. StationPrefs is initialised from the bootstrap state after the startup loads.
 */
package com.renvolia.templateapp.viewmodel.view

import actionsheet.Action
import androidx.test.core.app.ApplicationProvider
import app.action.ActionType
import app.core2.Core
import app.home.hero.HomeHeroRepo.HeroState
import app.ids.AppBootstrap
import app.station.StationPrefs
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home hero's options menu: share, one row per way the station can be contacted, and "set as default" */
@RunWith(RobolectricTestRunner::class)
class HomeHeroVMTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"userSelectDefaultStation": {"title": "Default station"},
             "stations": [
              {"id": "s1", "name": "S1", "features": [{"id": "home", "type": "home"}],
               "contact": {"email": "studio@example.org", "telephone": "555", "sms": {"number": "666"},
                           "whatsApp": "777"}},
              {"id": "s2", "name": "S2", "features": [{"id": "home", "type": "home"}],
               "contact": {"email": "studio@example.org"}}
            ]}
        """.trimIndent())
    }
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        // Runs after startProviders so the bootstrap state exists; the !! fails setup otherwise.
        StationPrefs.init(AppBootstrap.getState()!!)
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    private fun menuFor(stationId: String, state: HeroState): List<Action> {
        StartupFeedRepo.setCurrentStationId(stationId, AppBootstrap.getState()!!.preferences)
        // A new view model on each call, so each menu reflects only the station chosen just
        // before.
        return HomeHeroVM().createMenuItems(state)
    }

    @Test fun nothingPlayingOffersEveryContactWayAndDefaultStation() {
        assertEquals(listOf(ActionType.SHARE, ActionType.CALL_US, ActionType.WHATS_APP, ActionType.TEXT_US,
            ActionType.EMAIL_US, ActionType.SET_AS_DEFAULT_STATION), menuFor("s1", HeroState.STATE_FOUR).map { it.kind })
    }

    @Test fun aPlayingPodcastOffersNoContactRows() {
        assertEquals(listOf(ActionType.SHARE, ActionType.SET_AS_DEFAULT_STATION),
            menuFor("s1", HeroState.STATE_FIVE).map { it.kind })
        assertEquals(listOf(ActionType.SHARE, ActionType.EMAIL_US, ActionType.SET_AS_DEFAULT_STATION),
            menuFor("s2", HeroState.STATE_ONE).map { it.kind })
    }
}
