package app.inject

import android.app.Notification
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import app.media.MediaRequest
import app.media.ResolvableSource
import app.player3.TritonPlayerConfigHolder
import android.support.v4.media.session.PlaybackStateCompat
import hi.MediaSessionHandler
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Paths
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource

/** Live radio: a station of the startup feed played and stopped through the playback controller */
@RunWith(RobolectricTestRunner::class)
class StreamSourceFactoryTest {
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

    /** Plays the station [id] of the startup feed from the device on Wi-Fi; returns the player service. */
    private fun play(id: String, transport: Int = NetworkCapabilities.TRANSPORT_WIFI): PlayerService {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val components = AppBootstrap.getState()!!
        AppProcess.initialiseApp()
        val station = StartupFeedRepo.startup!!.getStationById(id)!!
        // on Wi-Fi the station's HQ stream is chosen
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(station.getHQStream())), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        PlaybackController.init(context)
        PlaybackController.setConfig(components.playerConfig)

        // the listener plays the station from the app's screen (earlier tests' activities leave the process's own state as it may be)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        station.play()
        // the system creates the player service for the controller's bind
        val action = PlayerService::class.java.name + ".action.PLAY"
        val service = Robolectric.buildService(PlayerService::class.java, Intent(context, PlayerService::class.java).setAction(action)).create().bind().get()
        AppProcess.waitFor("playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        return service
    }

    /**
     * Live radio and its media notification and session: the station plays its stream, shows in the
     * player service's notification and the media session, and stops.
     */
    @Test fun aStationPlaysItsStreamAndStops() {
        val service = play("kebuena")

        val router = AppBootstrap.getState()!!.playerConfig.playerProviderRouter
        val bearer = router.bearerPlayer.bearer as MediaRequest
        val url = StartupFeedRepo.startup!!.getStationById("kebuena")!!.getHQStream()
        assertEquals(url, bearer.mediaUrl)
        assertEquals(url, (bearer as TritonPlayerConfigHolder).settings.getString("stream_url"))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("KeBuena", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaSessionHandler.getCurrentPlaybackState().state)

        PlaybackController.stop()
        AppProcess.waitFor("stopped") { PlaybackController.playbackState == PlaybackState.STOPPED }
        assertNull(router.bearerPlayer.bearer)
    }

    /** The settings' "HQ on mobile data" (PlaybackAllowance): on mobile data the HQ stream is chosen only when it is on */
    @Test fun onMobileDataTheHqStreamPlaysWhenTheSettingAllowsIt() {
        // the user turned the setting on (the app's settings, which the controller reads)
        AppBootstrap.getState()!!.preferences.edit().putBoolean("use_hq_stream_on_mobile", true).commit()
        play("kebuena", NetworkCapabilities.TRANSPORT_CELLULAR)

        val source = PlaybackController.currentSource as ResolvableSource
        assertSame(source.getFallbackRequest(), AppBootstrap.getState()!!.playerConfig.playerProviderRouter.bearerPlayer.bearer)
        PlaybackController.stop()
        AppProcess.waitFor("stopped") { PlaybackController.playbackState == PlaybackState.STOPPED }
    }

    @Test fun anHlsStreamGoesToTheTritonPlayerAsHls() {
        fun station(url: String, mime: String) = Startup.Station().apply {
            audioStreams = arrayListOf(Startup.AudioStream().apply { type = "hq"; this.url = url; mimeValue = mime })
        }
        val hls = StreamSourceFactory.createStationItem(station("http://127.0.0.1:8765/live/index.m3u8", "application/x-mpegURL"), null)
        val hlsNamedMp3 = StreamSourceFactory.createStationItem(station("http://127.0.0.1:8765/live/s.mp3", "application/x-mpegURL"), null)
        val icecast = StreamSourceFactory.createStationItem(station("http://127.0.0.1:8765/live/s.mp3", "audio/mpeg"), null)

        assertEquals("hls", (hls as TritonPlayerConfigHolder).settings.getString("transport"))
        assertEquals("sc", (hlsNamedMp3 as TritonPlayerConfigHolder).settings.getString("transport"))
        assertEquals("sc", (icecast as TritonPlayerConfigHolder).settings.getString("transport"))
        assertNull(StreamSourceFactory.createStationItem(Startup.Station(), null))
    }
}
