/*
 * Boots the app's shared singletons as a started process does, loads the startup feed from a local
 * FeedServer, prepares the player with a station and then sends the widget's PLAY broadcast. With
 * the widget manager disabled, the test expects the broadcast to start no service and to leave
 * playback short of PLAYING. The steps depend on their order: TemplateAppController.initialise
 * takes its config from Core after loadStartup has run, and the service is prepared only after
 * both the controller and PlaybackController are set up.
 */
package com.renvolia.framework.player.widget

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import app.media.MediaRequest
import app.widget.WidgetUpdateManager
import com.renvolia.framework.widgets.WidgetService
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Paths
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The home-screen widget: its play and stop buttons' broadcasts reach the player. */
@RunWith(RobolectricTestRunner::class)
class WidgetActionReceiverTest {
    /**
     * Serves the files under stubs/feedserver/files on port 8765, from which the app loads its
     * feeds and the station's stream.
     */
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    /**
     * A widget broadcast action is the receiver's class name plus ".action." plus the command, as
     * in the PLAY intent below.
     */
    private val action = WidgetActionReceiver::class.java.name + ".action."

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    /**
     * Stops the server and resets Core and StartupFeedRepo, so the state this test leaves in the
     * shared process does not reach the next test.
     */
    @After fun tearDown() {
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    @Test fun aWidgetPlayIsHeldBackWhileTheManagerIsDisabled() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // startProviders in setUp fills this state; it supplies the package name, preferences,
        // player provider resolver and player config used below.
        val components = AppBootstrap.getState()!!
        AppProcess.loadStartup()
        TemplateAppController.initialise(
            config = Core.getElementSource()!!, appPackageName = components.appPackageName, apps1Username = "aim",
            apps1Password = "YOUR_APP_ID", appSettings = components.preferences,
            playerProviderResolver = components.playerProviderResolver
        )
        // Selects the station by id through the preferences; getCurrentStation then returns it,
        // and the !! fails the test if the startup feed has no such station.
        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        val station = StartupFeedRepo.getCurrentStation()!!
        val url = station.getHQStream()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Reports the active network as Wi-Fi; the next line gives ShadowMediaPlayer a one-hour
        // duration with no preparation delay for the HQ url, so the shadow player can prepare that
        // stream.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        PlaybackController.init(context)
        PlaybackController.setConfig(components.playerConfig)
        // the station the app has selected
        PlaybackController.prepareService(station, station.sourceForService!!)

        // the app ships the widget manager disabled: a widget's play is held back and the player is not started
        Robolectric.buildService(WidgetService::class.java).create().bind()
        // Clears the services started during setup, so the check below sees only what the
        // broadcast starts.
        shadowOf(context).clearStartedServices()
        context.sendBroadcast(Intent(action + "PLAY").setPackage(context.packageName))
        // The broadcast is delivered on the main looper, and idling it runs the receiver before
        // the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(WidgetUpdateManager.isEnabled())
        // No started service, together with playback not being PLAYING, shows that the play was
        // held back.
        assertEquals(null, shadowOf(context).peekNextStartedService())
        assertTrue(PlaybackController.playbackState != PlaybackState.PLAYING)
    }
}
