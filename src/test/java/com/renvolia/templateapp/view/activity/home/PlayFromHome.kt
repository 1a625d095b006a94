package com.renvolia.templateapp.view.activity.home

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.media.AudioEvent.PlaybackState
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Path
import java.nio.file.Paths
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Plays the radio from the home screen's play bar, as a user does after the app's start (the feed stand-in serves the
 * feeds and the stations' stream). The tests that extend it run alone, as the start command does: each starts the
 * whole app.
 */
abstract class PlayFromHome {
    /** The files the feed stand-in serves */
    protected open val feeds: Path = Paths.get("stubs/feedserver/files")
    /**
     * Lazy because subclasses override feeds. Read while this base class is being constructed, a
     * subclass's property would not be set yet, so the server is made at setUp.
     */
    private val server by lazy { FeedServer(feeds, 8765) }
    protected val context = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = context.getSystemService(NotificationManager::class.java)!!

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        // The base stream that most stations here play; a test that plays another url registers
        // that url itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1:8765/streams/kebuena.mp3")), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    }

    @After fun tearDown() {
        // Playback stops first, while the server and core it uses are still running.
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /**
     * Depth-first over the view tree; returns the first AIMPlayAndProgressButton found, or null
     * when there is none.
     */
    private fun playButton(view: View): View? = when (view) {
        is AIMPlayAndProgressButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playButton(view.getChildAt(it)) }
        else -> null
    }

    /** Starts the app from its launcher: the home screen's play bar button */
    protected fun launchToPlayBar(): View {
        // The last activity of the launch must be home; bindLocationService is the answer given
        // when the launch asks for one.
        val home = Launcher.launch(answer = { AppProcess.bindLocationService() }).last().activity
        assertEquals(HomeActivity::class.java, home.javaClass)
        return playButton(home.window.decorView)!!
    }

    /** A tap that starts the radio: the controller starts the player service, which the system creates for its bind */
    protected fun tapToPlay(button: View): PlayerService {
        button.performClick()
        // Robolectric records the start but does not create the service; building it with the PLAY
        // intent does what the system would do.
        assertEquals(PlayerService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        val play = Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")
        val service = Robolectric.buildService(PlayerService::class.java, play).create().bind().get()
        AppProcess.waitFor("the station playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        return service
    }

    protected fun tapToStop(button: View) {
        button.performClick()
        AppProcess.waitFor("the radio stopped") { PlaybackController.playbackState == PlaybackState.STOPPED }
        // Stopping must also remove the media notification.
        assertTrue(notifications.activeNotifications.isEmpty())
        assertEquals(PlaybackStateCompat.STATE_STOPPED, hi.MediaSessionHandler.getCurrentPlaybackState().state)
    }

    /**
     * The request last handed to the player; read it only after a play.
     */
    protected val playedRequest get() = PlaybackController.config.playerProviderRouter.bearerPlayer.bearer
}
