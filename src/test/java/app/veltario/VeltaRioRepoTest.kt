package app.veltario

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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page's content belts: the station's home features that have content, with the home advert slotted in */
@RunWith(RobolectricTestRunner::class)
class VeltaRioRepoTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "home", "type": "home", "adverts": [{"type": "mpu", "insertAtIndex": "1"}]},
              {"id": "tracks", "type": "tracks", "showOnHomePage": true},
              {"id": "contact", "type": "contact", "showOnHomePage": true},
              {"id": "links", "type": "web", "showOnHomePage": true, "links": [{"title": "A", "url": "http://127.0.0.1:8765/a"}]},
              {"id": "nolinks", "type": "web", "showOnHomePage": true},
              {"id": "news", "type": "rss", "showOnHomePage": false}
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

    @Test fun showsTheHomeFeaturesWithContentAndTheAdvertAtItsIndex() {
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

        VeltaRioRepo.updateBelt("s1")

        // tracks has nothing played yet, nolinks has no links, news is not for the home page
        assertEquals(listOf("s1ADVERT_INTERNAL", "contact", "links"), VeltaRioRepo.getFeatures().value?.map { it.id })
    }
}
