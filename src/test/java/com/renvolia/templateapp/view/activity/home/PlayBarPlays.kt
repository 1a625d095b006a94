package com.renvolia.templateapp.view.activity.home

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.media.AudioEvent.PlaybackState
import app.media.ResolvableSource
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Paths
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/**
 * Live radio from the home screen (jobs 5 and 6): the play bar's button plays the station's live stream, with its
 * media notification, and stops it; the stream is the station's HQ one on Wi-Fi, its LQ one on mobile data.
 * Runs alone, as the start command does (`mvn -q test -Dtest=PlayBarPlays`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class PlayBarPlays {
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = context.getSystemService(NotificationManager::class.java)!!

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1:8765/streams/kebuena.mp3")), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    }

    @After fun tearDown() {
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    private fun onNetwork(transport: Int) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
    }

    private fun playButton(view: View): View? = when (view) {
        is AIMPlayAndProgressButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playButton(view.getChildAt(it)) }
        else -> null
    }

    /** A tap that starts the radio: the controller starts the player service, which the system creates for its bind */
    private fun tapToPlay(button: View): PlayerService {
        button.performClick()
        assertEquals(PlayerService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        val play = Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")
        val service = Robolectric.buildService(PlayerService::class.java, play).create().bind().get()
        AppProcess.waitFor("the station playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        return service
    }

    private fun tapToStop(button: View) {
        button.performClick()
        AppProcess.waitFor("the radio stopped") { PlaybackController.playbackState == PlaybackState.STOPPED }
        assertTrue(notifications.activeNotifications.isEmpty())
        assertEquals(PlaybackStateCompat.STATE_STOPPED, hi.MediaSessionHandler.getCurrentPlaybackState().state)
    }

    private val playedRequest get() = PlaybackController.config.playerProviderRouter.bearerPlayer.bearer

    @Test fun thePlayBarPlaysAndStopsTheStationsLiveStream() {
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val home = Launcher.launch().last().activity
        assertEquals(HomeActivity::class.java, home.javaClass)
        val button = playButton(home.window.decorView)!!

        val service = tapToPlay(button)
        val source = PlaybackController.currentSource as ResolvableSource
        assertEquals("KeBuena", PlaybackController.currentService!!.title)
        assertSame(source.getFallbackRequest(), playedRequest)
        // the player service runs in the foreground with the station's notification, which opens the app
        val notification = shadowOf(service).lastForegroundNotification!!
        assertEquals("KeBuena", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, hi.MediaSessionHandler.getCurrentPlaybackState().state)
        // the session names the station (read from the session itself: Robolectric's controllers report no metadata)
        val session = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(hi.MediaSessionHandler, "session"), "mImpl")
        AppProcess.waitFor("the session's metadata") { ReflectionHelpers.getField<MediaMetadataCompat?>(session, "mMetadata")
            ?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) == "KeBuena" }
        notification.contentIntent.send()
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, shadowOf(context).nextStartedActivity.component)

        // a live stream can't pause: the second tap stops it
        tapToStop(button)

        // on mobile data the station's LQ stream plays
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        tapToPlay(button)
        assertSame(source.getRequest(), playedRequest)
        tapToStop(button)
    }
}
