/*
 * Builds the home page's belt for one station from a temporary startup feed served locally. The
 * feed holds a home feature with an advert and five candidate features. It covers content and no
 * content, and on and off the home page. After the startup feed loads and the station is made
 * current, updateBelt fills the repo's feature list, and its ids show which features were kept and
 * where the advert went.
 */
package app.veltario

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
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

/** The home page's content belts: the station's home features that have content, with the home advert slotted in */
@RunWith(RobolectricTestRunner::class)
class VeltaRioRepoTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        // The home feature carries the advert and its insert index. Each other feature tests one
        // rule: no played tracks, contact, a web feature with links, one without, and one not for
        // the home page.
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

    @Test fun showsTheHomeFeaturesWithContentAndTheAdvertAtItsIndex() {
        // Loads the startup feed from the server written above before any station is chosen.
        AppProcess.loadStartup()
        val components = AppBootstrap.getState()!!
        // The station must be current before the belt is built for it.
        StartupFeedRepo.setCurrentStationId("s1", components.preferences)

        // Fills VeltaRioRepo's features for station s1; the result is read back through
        // getFeatures.
        VeltaRioRepo.updateBelt("s1")

        // tracks has nothing played yet, nolinks has no links, news is not for the home page
        assertEquals(listOf("s1ADVERT_INTERNAL", "contact", "links"), VeltaRioRepo.getFeatures().value?.map { it.id })
    }
}
