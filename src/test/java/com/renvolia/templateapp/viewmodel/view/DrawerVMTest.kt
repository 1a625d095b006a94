/*
 * Checks the drawer view model against a two-station startup written for this test and served on
 * port 8765. drawerFor selects a station, builds a DrawerVM with the app's strings and style, and
 * runs setup with the THEME_ONE layout and FeatureNavigator. The tests then read the menu rows,
 * the alarm flags and the station switcher. Station s1 has features both shown and hidden on the
 * menu, plus an alarm; s2 has only a home feature, which drives the no-alarm case.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.navigation.FeatureNavigator
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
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

/** The drawer menu: one row per feature the station shows on its menu, the station switcher when there are others */
@RunWith(RobolectricTestRunner::class)
class DrawerVMTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        // s1's web feature is flagged off the menu, and its stations feature, though flagged on,
        // is expected to give no row. s2 exists so that s1 has another station to switch to.
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [
              {"id": "s1", "name": "S1", "features": [
                {"id": "home", "type": "home", "title": "Home", "showOnMenu": true},
                {"id": "news", "type": "rss", "title": "News", "showOnMenu": true},
                {"id": "web", "type": "web", "title": "Hidden", "showOnMenu": false},
                {"id": "stations", "type": "stations", "title": "Stations", "showOnMenu": true},
                {"id": "alarm", "type": "alarm", "title": "Alarm", "showOnMenu": true}
              ]},
              {"id": "s2", "name": "S2", "features": [{"id": "home", "type": "home", "title": "Home", "showOnMenu": true}]}
            ]}
        """.trimIndent())
    }
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        // Each test picks its own station through drawerFor, so only the startup is loaded here.
        AppProcess.loadStartup()
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    private fun drawerFor(stationId: String): DrawerVM {
        // The station is chosen before the view model is made, so its rows come from that station.
        StartupFeedRepo.setCurrentStationId(stationId, AppBootstrap.getState()!!.preferences)
        return DrawerVM().apply {
            strings = LanguagesFeedRepo.strings
            style = TemplateAppController.style
            setup(Startup.LayoutType.THEME_ONE, FeatureNavigator)
        }
    }

    @Test fun menuRowsAreTheFeaturesShownOnTheMenu() {
        val vm = drawerFor("s1")
        // Home, News and Alarm remain in startup order: web is dropped by its flag and stations
        // despite its flag.
        assertEquals(listOf("Home", "News", "Alarm"), vm.featureItems.value!!.map { it.title })
        // the alarm row shows the alarm's state, off until one is set
        assertEquals(false, vm.featureItems.value!!.last().showSecondary.value)
        assertEquals(false, vm.hasNoAlarmFeature.value)
        // the other station is offered in the switcher
        assertEquals(true, vm.showStationSwitcher)
        // Only s2 is offered, so the current station is not in the switcher.
        assertEquals(listOf("s2"), vm.stationSwitcher.stations!!.map { it.stationId })
    }

    @Test fun aStationWithoutAnAlarmFeatureSaysSo() {
        val vm = drawerFor("s2")
        assertEquals(listOf("Home"), vm.featureItems.value!!.map { it.title })
        // With no alarm feature, hasNoAlarmFeature is true, the opposite of s1's false.
        assertEquals(true, vm.hasNoAlarmFeature.value)
    }
}
