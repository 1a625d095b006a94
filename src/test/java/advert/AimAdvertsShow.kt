package advert

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.home.HomeActivity
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import launcher.AppProcess
import launcher.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AIM adverts (job 40), from the launch with the stand-in's startup variant `adverts` (the station has an AIM
 * banner and an AIM pre-roll). Runs alone, as the start command does (`mvn -q test -Dtest=AimAdvertsShow`).
 */
@RunWith(RobolectricTestRunner::class)
class AimAdvertsShow {
    private val server = FeedServer(Files.createTempDirectory("feeds").also { root ->
        val files = Paths.get("stubs/feedserver/files")
        Files.walk(files).forEach { Files.copy(it, root.resolve(files.relativize(it).toString()), StandardCopyOption.REPLACE_EXISTING) }
        Files.copy(files.resolve("startup/adverts.json"), root.resolve("startup/com.valdavio.replicapp.kebuena.json"), StandardCopyOption.REPLACE_EXISTING)
    }, 8765).requireAuth("/feeds/adverts.json", "example", "YOUR_APP_ID")
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
    }

    @After fun tearDown() {
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    private fun launchHome() = (Launcher.launch().last().activity as HomeActivity).also {
        AppProcess.waitFor("the AIM advert feed") { AimAdProvider.feed?.handlerResult?.data != null }
    }

    @Test fun theAdvertFeedGivesTheStationsAimAdverts() {
        launchHome()
        assertEquals(200, server.lastStatus("/feeds/adverts.json"))
        assertEquals("http://127.0.0.1:8765/images/banner-320x50.png", AimAdProvider.getAdverts(AimAdProvider.Placement.BANNER).single().imageUrl)
        assertEquals("http://127.0.0.1:8765/streams/preroll.mp3", AimAdProvider.getAdverts(AimAdProvider.Placement.LIVE_AUDIO_PRE_ROLL).single().imageUrl)
    }
}
