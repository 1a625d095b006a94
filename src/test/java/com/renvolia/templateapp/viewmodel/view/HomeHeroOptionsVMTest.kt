package com.renvolia.templateapp.viewmodel.view

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.home.hero.HomeHeroRepo
import app.home.sections.OptionButton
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val components = AppBootstrap.getState()!!
        val statuses = mutableListOf<ConsentStatus>()
        Core.initialise(components.coreConfig, object : ConsentStatusListener {
            override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
        })
        waitFor("the core") { statuses.isNotEmpty() }
        StartupFeedRepo.init(Core.getElementSource()!!, components.appPackageName, "aim", "YOUR_APP_ID", components.preferences)
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        waitFor("the startup feed") { StartupFeedRepo.startup != null }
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

    private fun optionsFor(stationId: String): app.home.sections.OptionButtonSet {
        StartupFeedRepo.setCurrentStationId(stationId, AppBootstrap.getState()!!.preferences)
        val vm = HomeHeroOptionsVM()
        vm.setup(HomeHeroRepo.HeroState.STATE_FOUR)
        return vm.optionButtons.value!!
    }

    @Test fun everyContactWayGetsAButtonAndTheFourthOnGoesBehindMore() {
        val set = optionsFor("s1")
        assertEquals(listOf(OptionButton.SHARE, OptionButton.CALL_US, OptionButton.EMAIL_US, OptionButton.TEXT_US,
            OptionButton.WHATS_APP, OptionButton.MORE), set.optionButtons)
        assertEquals(listOf(OptionButton.TEXT_US, OptionButton.WHATS_APP, OptionButton.MORE), set.overFlowButtons)
    }

    @Test fun fewButtonsNeedNoMore() {
        val set = optionsFor("s2")
        assertEquals(listOf(OptionButton.SHARE, OptionButton.EMAIL_US), set.optionButtons)
        assertTrue(set.overFlowButtons.isEmpty())
    }
}
