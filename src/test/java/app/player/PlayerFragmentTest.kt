/*
 * Binds the player page's real layout to a PlayerFragmentVM and checks the title and play button
 * as that button is pressed twice. setUp starts the stub feed server and the app's providers. The
 * test itself boots the app, picks the current station, fakes Wi-Fi, registers an hour-long media
 * info for the station's HQ URL, and only then configures the controller and queues the station.
 * Playback needs the player service started by hand with the PLAY action. The button's state
 * reaches the view only through executePendingBindings, so the waits call it on each poll.
 */
package app.player

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.databinding.PlayerFragmentBindingImpl
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.media.AudioEvent.PlaybackState
import app.media.MediaRequest
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Paths
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource

/** The player page: what plays now, and the play button that plays and stops the current station */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {
    /**
     * Serves the shared stub directory on port 8765.
     */
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    @Test fun thePageShowsTheStationAndItsPlayButtonPlaysAndStopsIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val components = AppBootstrap.getState()!!
        AppProcess.initialiseApp()
        // Set after initialiseApp. The same id is then looked up for the station's HQ stream URL.
        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        // This URL is both the key for the shadow player's media info and the value expected in
        // the router's media request.
        val url = StartupFeedRepo.startup!!.getStationById("kebuena")!!.getHQStream()
        // on Wi-Fi, so the station's HQ stream is chosen
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // MediaInfo(duration, preparation delay): one hour long and prepared without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        PlaybackController.init(context)
        PlaybackController.setConfig(components.playerConfig)
        // the station the start queues, whose detail the page shows
        PlaybackController.setQueue(listOf(StartupFeedRepo.getCurrentStation()!!), 0)
        // Runs work posted to the main looper, so the queue change is delivered before the page
        // binds.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // the page as the player fragment binds it
        val binding = PlayerFragmentBindingImpl(null, LayoutInflater.from(context).inflate(LayoutIds.FRAGMENT_PLAYER, null))
        val vm = PlayerFragmentVM()
        vm.start()
        binding.viewModel = vm
        // An owner already RESUMED, so LiveData-backed bindings are active as soon as they are
        // set.
        binding.lifecycleOwner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        binding.executePendingBindings()
        assertEquals("KeBuena", binding.titleText.text.toString())
        // assertNotEquals accepts any state except PLAYING, whatever the idle state turns out to
        // be.
        assertNotEquals(PlaybackState.PLAYING, binding.playButton.state)

        // play: the station's stream goes to the Triton player
        binding.playButton.performClick()
        val action = PlayerService::class.java.name + ".action.PLAY"
        // The click alone does not create the service under Robolectric, so it is built and bound
        // here as in PlayerControlsTest.
        Robolectric.buildService(PlayerService::class.java, Intent(context, PlayerService::class.java).setAction(action)).create().bind()
        AppProcess.waitFor("playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        val router = components.playerConfig.playerProviderRouter
        // The cast fails the test if the bearer player holds something other than a MediaRequest.
        assertEquals(url, (router.bearerPlayer.bearer as MediaRequest).mediaUrl)
        // the binding follows the player's state on its next frame
        AppProcess.waitFor("the button shows playing") { binding.executePendingBindings(); binding.playButton.state == PlaybackState.PLAYING }

        // a second press stops it
        binding.playButton.performClick()
        AppProcess.waitFor("stopped") { PlaybackController.playbackState == PlaybackState.STOPPED }
        AppProcess.waitFor("the button shows stopped") { binding.executePendingBindings(); binding.playButton.state == PlaybackState.STOPPED }
    }
}
