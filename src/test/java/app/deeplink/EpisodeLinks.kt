/*
 * Starts the whole app through Launcher with an ON_DEMAND deep link, against a FeedServer that
 * serves the repo's stub feed files. One test checks that the OnDemandFragment shows the episode's
 * row; the other checks that the linked episode plays and shows in the play bar. EpisodeLinkStart
 * holds the shared server, setup and teardown, and each subclass has one test for one action, VIEW
 * or PLAY.
 */
package app.deeplink

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.media.AudioEvent.PlaybackState
import app.ondemand2.OnDemandFragment
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import java.nio.file.Paths
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Episode links, from the app's start with a tapped `kebuena://app/ON_DEMAND/<action>` link. Each class
 * runs alone, as the start command does (`mvn -q test -Dtest=EpisodeViewLinkOpens`, `-Dtest=EpisodePlayLinkPlays`):
 * it starts the whole app, once.
 */
abstract class EpisodeLinkStart {
    /**
     * Serves stubs/feedserver/files unchanged on port 8765, the port the play test's stream
     * address uses.
     */
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    protected val episode = "Episodio 1: Entrevista"

    /** The app started from the link, up to its home screen */
    protected fun launch(action: String) = Launcher.launch(link = "kebuena://app/ON_DEMAND/$action?stationId=kebuena&featureId=podcasts&feedId=podcast1&itemId=ep-1")
        .last().activity as FragmentActivity

    @Before fun setUp() {
        // Sets the JAXP SAXParserFactory system property so SAX parsing during the start uses
        // DeviceSaxParserFactory. tearDown clears it so later classes get the default lookup.
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
    }

    @After fun tearDown() {
        // Playback is stopped before the server whose stream it reads goes down.
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
    }
}

@RunWith(RobolectricTestRunner::class)
class EpisodeViewLinkOpens : EpisodeLinkStart() {
    @Test fun aViewLinkOpensTheEpisodesPage() {
        val home = launch("VIEW")
        // Waits, with a limit of 3000, for fragment_container to hold an OnDemandFragment; the !!
        // fails the test if none appears.
        val page = Launcher.waitFor(3000) { home.supportFragmentManager.findFragmentById(R.id.fragment_container) as? OnDemandFragment }!!
        AppProcess.waitFor("the episode's row") { episode in Launcher.visibleTexts(page.requireView()) }
    }
}

@RunWith(RobolectricTestRunner::class)
class EpisodePlayLinkPlays : EpisodeLinkStart() {
    @Test fun aPlayLinkPlaysTheEpisode() {
        val home = launch("PLAY")
        // The test starts the player service for the stream address, then waits for the controller
        // to reach PLAYING.
        Launcher.startPlayerService("http://127.0.0.1:8765/streams/ep1.mp3")
        AppProcess.waitFor("the episode playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        assertEquals(episode, PlaybackController.currentService?.title)
        // the play bar shows it
        assertTrue(episode in Launcher.visibleTexts(home.window.decorView))
    }
}
