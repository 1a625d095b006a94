/*
 * Tests the car media browser against a started app. startApp brings the app to ready in order: it
 * loads the startup, initialises the controller, loads the startup feed until the stations have
 * streams, and picks the current station. It then fakes Wi-Fi and a playable media file for each
 * station's stream, sets up playback, and finally marks the bootstrap state ready. CarBrowser
 * reads only that flag, so the browser calls see a ready app. tearDown stops playback and clears
 * the controller, server, core and startup repo, since they outlive a test.
 */
package elrivia

import android.app.UiModeManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidauto.ConnectionMonitor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media.CapturingResult
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import com.renvolia.framework.feed.load
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import hi.MediaSessionHandler
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** Android Auto: the car's media browser lists the startup feed's stations, opens a station's folder and plays each. */
@RunWith(RobolectricTestRunner::class)
class CarMediaBrowserTest {
    /** The browser service as the app's AndroidAutoService makes it (that one waits on the start chain). */
    class CarBrowser : ElriViaService() {
        /**
         * Ready only when the bootstrap state exists and is flagged ready; with no state it is
         * false.
         */
        override fun isAppReady() = AppBootstrap.getState()?.isReady ?: false
        /**
         * The browser never reports the app as initialising and initialiseApp does nothing, so
         * readiness comes only from startApp setting isReady.
         */
        override fun isAppInitialising() = false
        override fun initialiseApp() {}
    }

    /**
     * Unlike the consent tests, this serves the stubs folder itself on port 8765.
     */
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    /**
     * The calling package passed to onGetRoot; the second test passes another package, with car
     * mode off, and expects no root.
     */
    private val car = "com.google.android.projection.gearhead"

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        PlaybackController.stop()
        TemplateAppController.clearContent()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    private fun startApp() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The `!!` requires the bootstrap state created when the application started.
        val components = AppBootstrap.getState()!!
        AppProcess.loadStartup()
        TemplateAppController.initialise(
            config = Core.getElementSource()!!, appPackageName = components.appPackageName, apps1Username = "aim",
            apps1Password = "YOUR_APP_ID", appSettings = components.preferences,
            playerProviderResolver = components.playerProviderResolver
        )
        // the stations' streams are made by the player provider, so the app loads the startup feed once it is given
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        // all() is true on an empty list, so with no stations this wait ends at once and the later
        // checks fail instead.
        AppProcess.waitFor("the stations' streams") { StartupFeedRepo.getStations().all { it.sourceForService != null } }
        // The station id "kebuena" is stored through the app preferences as the current station.
        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // The active network is made to report a Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        for (station in StartupFeedRepo.getStations()) {
            // ShadowMediaPlayer only plays data sources it has a MediaInfo for;
            // MediaInfo(3_600_000, 0) gives each stream a duration of 3,600,000 ms, one hour, and
            // no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(station.getHQStream())), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        }
        PlaybackController.init(context)
        PlaybackController.setConfig(components.playerConfig)
        // Set last, so CarBrowser reports the app ready only after every step above.
        components.isReady = true
    }

    @Test fun theRootListsTheStationsAndAStationOpensOnListenLive() {
        startApp()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Car mode is enabled before the service is created; the second test leaves it off.
        context.getSystemService(UiModeManager::class.java)!!.enableCarMode(0)
        val service = Robolectric.buildService(CarBrowser::class.java).create().get()

        val root = service.onGetRoot(car, 10123, null)!!
        // The root's items are read right away, so that result must be sent synchronously, unlike
        // the station folder awaited below.
        val rootItems = CapturingResult().also { service.onLoadChildren(root.rootId, it) }.items!!
        val names = StartupFeedRepo.getStations().map { it.name }
        assertEquals(listOf("KeBuena", "KeBuena Guadalajara"), names)
        // take(names.size) compares only the first two titles, in feed order, since the root may
        // list more items after the stations.
        assertEquals(names, rootItems.take(names.size).map { it.description.title.toString() })

        // KeBuena has on-demand content: its folder opens on 'listen live' first
        val kebuena = rootItems[0]
        assertTrue(kebuena.isBrowsable)
        val directory = CapturingResult()
        service.onLoadChildren(kebuena.mediaId!!, directory)
        // The station's folder result arrives later, so the items are polled until set.
        AppProcess.waitFor("the station's directory") { directory.items != null }
        val listenLive = directory.items!!.first()
        assertTrue(listenLive.isPlayable)

        // the car connection is seen (car mode), so the car's media session callback is in place
        AppProcess.waitFor("the car connection") { ConnectionMonitor.lastState }

        // with no activity started, choosing a station through the session callback plays it, then the other one
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // Plays the first station's listen-live item, then the second station's root item; each
        // wait matches the title, so the second pass shows playback switching stations.
        for ((item, name) in listOf(listenLive to names[0], rootItems[1] to names[1])) {
            MediaSessionHandler.onPlayFromMediaId(item.mediaId, null)
            // If the play request started the player service, the test builds it with the PLAY
            // action as Android would; if nothing was started, the let does nothing.
            shadowOf(context).nextStartedService?.let { Robolectric.buildService(PlayerService::class.java, it.setAction(PlayerService::class.java.name + ".action.PLAY")).create().bind() }
            AppProcess.waitFor("$name playing") { PlaybackController.playbackState == PlaybackState.PLAYING && PlaybackController.currentService?.title == name }
        }
    }

    @Test fun noRootForAnUntrustedClientOutOfCarMode() {
        startApp()
        val service = Robolectric.buildService(CarBrowser::class.java).create().get()
        // For this package, with car mode off, onGetRoot returns null, so the client gets nothing
        // to browse.
        assertNull(service.onGetRoot("com.example.other", 10123, null))
    }
}
