/*
 * Checks the home hero option buttons built from the current station's contact details in the
 * startup written for this test. optionsFor selects a station, runs setup with hero state four and
 * returns the button set. In that set, optionButtons holds every button in order and
 * overFlowButtons holds those put behind more. Station s1 lists email, telephone, sms and WhatsApp
 * contacts; s2 lists only email.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.home.hero.HomeHeroRepo
import app.home.sections.OptionButton
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home hero's option buttons: one per way the station can be contacted, the fourth and later behind "more" */
@RunWith(RobolectricTestRunner::class)
class HomeHeroOptionsVMTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [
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
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    private fun optionsFor(stationId: String): app.home.sections.OptionButtonSet {
        // Contact details are read from the current station, so it is chosen before setup.
        StartupFeedRepo.setCurrentStationId(stationId, AppBootstrap.getState()!!.preferences)
        val vm = HomeHeroOptionsVM()
        vm.setup(HomeHeroRepo.HeroState.STATE_FOUR)
        // The !! fails the test if setup left no button set.
        return vm.optionButtons.value!!
    }

    @Test fun everyContactWayGetsAButtonAndTheFourthOnGoesBehindMore() {
        val set = optionsFor("s1")
        // Share comes first, then call, email, text and WhatsApp, whatever the contact fields'
        // order in the file; with five buttons the list ends with more.
        assertEquals(listOf(OptionButton.SHARE, OptionButton.CALL_US, OptionButton.EMAIL_US, OptionButton.TEXT_US,
            OptionButton.WHATS_APP, OptionButton.MORE), set.optionButtons)
        // From the fourth button on, TEXT_US, WHATS_APP and more itself are in the overflow list,
        // which repeats them rather than removing them from the main list.
        assertEquals(listOf(OptionButton.TEXT_US, OptionButton.WHATS_APP, OptionButton.MORE), set.overFlowButtons)
    }

    @Test fun fewButtonsNeedNoMore() {
        val set = optionsFor("s2")
        assertEquals(listOf(OptionButton.SHARE, OptionButton.EMAIL_US), set.optionButtons)
        // Two buttons need no more, so the overflow list is empty and more is absent from the main
        // list.
        assertTrue(set.overFlowButtons.isEmpty())
    }
}
