package app.cast2

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaItemStatus
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import app.media.MediaRequest
import app.media.ResolvableSource
import castdevice.CastDevice
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.time.Duration
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Chromecast: the stand-in's startup variant `cast` names the default cast receiver, and a Cast device (the
 * stand-in) is on the network. The home toolbar's cast button shows; the user plays the station, chooses the device,
 * and the station plays on it; when the device goes, the button hides and the phone's player takes the route back.
 * Runs alone, as the start command does (`mvn -q test -Dtest=CastPlays`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class CastPlays {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = FeedServer(AppProcess.feedsWithStartup("cast"), 8765)
    private val device = CastDevice(context)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        // The stream's 1 h duration is registered so the phone's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1:8765/streams/kebuena.mp3")), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        // Adding the device as a route provider is what lets MediaRouter find it and the cast
        // button show.
        MediaRouter.getInstance(context).addProvider(device)
    }

    @After fun tearDown() {
        // MediaRouter is one per process, so the device is taken out before the next test.
        MediaRouter.getInstance(context).removeProvider(device)
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /**
     * Depth first; returns the first view of the type, or null.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    /** The player service the system creates for the controller's start and bind, which plays */
    private fun startedPlayerService() {
        // The controller starts the service, but Robolectric does not create it: this checks the
        // start and then builds, creates and binds it with the play action.
        assertEquals(PlayerService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        val play = Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")
        Robolectric.buildService(PlayerService::class.java, play).create().bind()
    }

    @Test fun theStationPlaysOnTheChosenCastDevice() {
        val home = Launcher.launch().last().activity as FragmentActivity
        val castButton = find(MediaRouteButton::class.java, home.window.decorView)!!
        AppProcess.waitFor("the cast button") { castButton.visibility == View.VISIBLE }
        val playBar = find(AIMPlayAndProgressButton::class.java, home.window.decorView)!!
        playBar.performClick()
        startedPlayerService()
        AppProcess.waitFor("the station playing on the phone") { PlaybackController.playbackState == PlaybackState.PLAYING }
        // The phone's player is kept so the end can check the route came back to it.
        val phonePlayer = PlaybackController.config.playerProviderRouter.bearerPlayer
        // The fallback request's url is the one the device must be sent.
        val stream = ((PlaybackController.currentSource as ResolvableSource).getFallbackRequest() as MediaRequest).mediaUrl

        // the user taps the cast button and chooses the device in its list
        castButton.performClick()
        // The route chooser shows as a dialog fragment; waits up to 5 s for it.
        val chooser = Launcher.waitFor(5000) { home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list shows the devices found after a moment
        val list = find(ListView::class.java, chooser.dialog!!.window!!.decorView)!!
        // The list's first row is the device; clicking it chooses its route.
        list.performItemClick(list.getChildAt(0), 0, 0)
        // Choosing the route starts the player service again.
        startedPlayerService()
        AppProcess.waitFor("the station playing on the device") { device.playbackState == MediaItemStatus.PLAYBACK_STATE_PLAYING && playBar.state == PlaybackState.PLAYING }
        // The cast provider now carries playback.
        assertSame(AppBootstrap.getCastPlayerProvider(), PlaybackController.config.playerProviderRouter.bearerPlayer)
        assertEquals(stream, device.streamUrl)
        // the play bar's tap stops a live stream: on the device, the route pauses, and the bar shows the device's state
        playBar.performClick()
        // Both the device and the play bar have to show paused.
        AppProcess.waitFor("the device paused") { device.playbackState == MediaItemStatus.PLAYBACK_STATE_PAUSED && playBar.state == PlaybackState.PAUSED }

        // the device goes: the button hides, and the phone's player has the route again
        MediaRouter.getInstance(context).removeProvider(device)
        // Removing the provider takes the route away: the button hides and the phone's player
        // takes playback back.
        AppProcess.waitFor("the cast button hidden") { castButton.visibility == View.GONE }
        assertSame(phonePlayer, PlaybackController.config.playerProviderRouter.bearerPlayer)
    }
}
