package advert

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.media.AudioEvent.PlaybackState
import app.media.ResolvableSource
import com.renvolia.framework.adverts.view.AIMAdView
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.home.HomeActivity
import feedserver.FeedServer
import java.time.Duration
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The AIM adverts, from the launch with the stand-in's startup variant `adverts` (the station has an AIM
 * banner and an AIM pre-roll). Runs alone, as the start command does (`mvn -q test -Dtest=AimAdvertsShow`).
 */
@RunWith(RobolectricTestRunner::class)
class AimAdvertsShow {
    // the station's autoplay takes the pre-roll only when the AIM feed is in by then: the schedule, a feed the start waits
    // for, is held until it is (the two load side by side, and on a slow machine the start may win)
    private val server = FeedServer(AppProcess.feedsWithStartup("adverts"), 8765).requireAuth("/feeds/adverts.json", "example", "YOUR_APP_ID")
        .holdUntil("/feeds/kebuena/schedule.json") { AimAdProvider.feed?.handlerResult?.data != null }
    /**
     * The same application context is used to register the streams and to build the player
     * service.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
    }

    /**
     * Playback stops first, while the server and Core are still up.
     */
    @After fun tearDown() {
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /**
     * ShadowMediaPlayer must know a data source's duration before the player can prepare it.
     */
    private fun stream(name: String, durationMs: Int) = "http://127.0.0.1:8765/streams/$name".also {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(it)), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    }

    /** The stream that plays, once the player plays */
    private val playing get() = (PlaybackController.currentSource as? ResolvableSource)?.getRequest()?.mediaUrl
        ?.takeIf { PlaybackController.playbackState == PlaybackState.PLAYING }

    /**
     * Depth first; an AIMAdView is taken whole, not searched inside.
     */
    private fun aimSlots(view: View): List<AIMAdView> = when (view) {
        is AIMAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { aimSlots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** One launch for the three (the app's state would leak from one launch into the next in this process) */
    @Test fun theStationsAimBannerShowsAndItsPreRollPlaysBeforeTheStation() {
        // The streams are registered before the launch, since the autoplay may prepare them at
        // once: the pre-roll lasts 1 s, the station 1 h.
        val preRoll = stream("preroll.mp3", 1_000)
        val station = stream("kebuena.mp3", 3_600_000)
        val home = Launcher.launch().last().activity as HomeActivity
        // the AIM advert feed, asked for with the app's feed login
        AppProcess.waitFor("the AIM advert feed") { AimAdProvider.feed?.handlerResult?.data != null }
        // 200 shows the feed was asked for with the login requireAuth expects.
        assertEquals(200, server.lastStatus("/feeds/adverts.json"))

        // the home banner slot shows the feed's banner, and a tap on it opens its link
        Launcher.waitFor(2000) { null }
        // Exactly one AIM slot may be visible, else single throws.
        val slot = aimSlots(home.window.decorView).single { it.visibility == View.VISIBLE }
        ((slot.getChildAt(0) as AimAdView).getChildAt(0) as ImageView).performClick()
        assertEquals("http://127.0.0.1:8765/pages/index.html", shadowOf(home).nextStartedActivity.dataString)

        // the startup variant plays the station at the start: the player service starts and plays the pre-roll first
        Robolectric.buildService(PlayerService::class.java, Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")).create().bind()
        // The pre-roll has to play before the station does.
        AppProcess.waitFor("the pre-roll playing") { playing != null }
        assertEquals(preRoll, playing)
        // once the pre-roll is over, the station plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The 1 s pre-roll ends within the 2 s idled above, so the station follows.
        AppProcess.waitFor("the station playing after the pre-roll") { playing == station }
    }
}
