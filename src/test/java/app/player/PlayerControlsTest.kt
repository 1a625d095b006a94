/*
 * Builds a feed tree in a temporary directory, serves it from a local feed server, and drives the
 * playback controller under Robolectric to check previous, rewind and progress reporting.
 * Construction copies the config and stream stubs, then writes a startup file of three stations
 * and an RSS channel of three episodes. setUp starts the server, boots the app, selects the middle
 * station, fakes Wi-Fi and registers a one-minute media info for each stream URL. Each test queues
 * or loads items, starts the player service by hand, and polls with AppProcess.waitFor until the
 * expected item is playing.
 */
package app.player

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent
import app.media.AudioEvent.PlaybackState
import app.media.PlayerEventListener
import app.util2.reorderItem
import com.renvolia.framework.feed.load
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import hi.MediaSessionHandler
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import media.PlaybackController
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.util.DataSource

/** The player's controls on a queue of three, the middle one playing: three stations, or a channel's three episodes */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    /**
     * JAXP's system property key. The rewind test sets it, and tearDown clears it so later tests
     * parse with the default factory.
     */
    private companion object { const val SAX_FACTORY = "javax.xml.parsers.SAXParserFactory" }
    /**
     * Order matters. Index 1 ("dos") is the station that gets queued, so previous must land on
     * index 0 ("uno").
     */
    private val ids = listOf("uno", "dos", "tres")
    private val episodes = listOf("ep-a", "ep-b", "ep-c")
    /**
     * Host and port must match the FeedServer below. The same string is also the key under which
     * ShadowMediaPlayer finds each stream's media info, so both uses must build it identically.
     */
    private fun stream(id: String) = "http://127.0.0.1:8765/streams/$id.mp3"
    /**
     * Runs at construction, before setUp. Every station and episode id gets its own copy of one
     * mp3 stub, so every URL built by stream() resolves on the server.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("streams"))
        (ids + episodes).forEach { Files.copy(Paths.get("stubs/feedserver/files/streams/kebuena.mp3"), dir.resolve("streams/$it.mp3")) }
        // the middle station has a channel of three episodes
        val podcasts = """[{"id": "podcasts", "type": "ondemand", "title": "Podcasts", "feeds": [{"id": "show", "title": "Show", "url": "http://127.0.0.1:8765/show.xml"}]}]"""
        // joinToString wraps the station objects in {"stations": [ ... ]}. Only "dos" gets the
        // podcasts feature; the other stations get an empty features array.
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), ids.joinToString(",", """{"stations": [""", "]}") {
            """{"id": "$it", "name": "$it", "features": ${if (it == "dos") podcasts else "[]"}, "audioStreams": [{"type": "hq", "url": "${stream(it)}", "mimeValue": "audio/mpeg"}]}"""
        })
        // withIndex gives day 0, 1, 2, and the day of the month is 3 - day (3, 2, 1). So the XML
        // order ep-a, ep-b, ep-c also runs from the latest pubDate to the earliest.
        Files.writeString(dir.resolve("show.xml"), episodes.withIndex().joinToString("", """<?xml version="1.0" encoding="utf-8"?><rss version="2.0"><channel><title>Show</title>""", "</channel></rss>") { (day, id) ->
            """<item><title>$id</title><guid>$id</guid><pubDate>Mon, 0${3 - day} Jan 2024 08:00:00 GMT</pubDate><enclosure url="${stream(id)}" type="audio/mpeg" length="0" /></item>"""
        })
    }
    /**
     * Serves the temporary root on 8765, the port named by every stream URL and by show.xml's URL.
     */
    private val server = FeedServer(root, 8765)
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Order matters. Bootstrap state is read only after startProviders, and the current station is
     * set after initialiseApp. The controller is configured last, with the bootstrap's player
     * config.
     */
    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        // The !! fails the test at once if startProviders left no bootstrap state.
        val components = AppBootstrap.getState()!!
        AppProcess.initialiseApp()
        StartupFeedRepo.setCurrentStationId("dos", components.preferences)
        // on Wi-Fi, each stream a minute long
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // The Wi-Fi capabilities are attached to the active network, so connectivity checks made
        // during playback see a Wi-Fi transport.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        (ids + episodes).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(stream(it))), ShadowMediaPlayer.MediaInfo(60_000, 0)) }
        PlaybackController.init(context)
        PlaybackController.setConfig(components.playerConfig)
    }

    /**
     * Playback stops first, before the server that feeds it. The shared repos and Core are cleared
     * so the next test boots afresh.
     */
    @After fun tearDown() {
        PlaybackController.stop()
        ODFeedRepo.clearDown()
        System.clearProperty(SAX_FACTORY)
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /** The middle station plays, as the player service starts it */
    private fun playTheMiddleStation() {
        // Index 1 of the startup stations is "dos", the middle of the three.
        PlaybackController.playQueue(StartupFeedRepo.startup!!.stations!!, 1)
        startThePlayerService()
        waitForPlaying("dos")
    }

    private fun startThePlayerService() {
        val action = PlayerService::class.java.name + ".action.PLAY"
        // The controller's request does not create the service under Robolectric. The test builds
        // it with the PLAY action, and create() then bind() runs onCreate and onBind.
        Robolectric.buildService(PlayerService::class.java, Intent(context, PlayerService::class.java).setAction(action)).create().bind()
    }

    /**
     * Both conditions must hold at once: the current item's id matches and the state is PLAYING. A
     * matching id alone could still be buffering.
     */
    private fun waitForPlaying(id: String) = AppProcess.waitFor("$id playing") {
        PlaybackController.currentService?.id == id && PlaybackController.playbackState == PlaybackState.PLAYING
    }

    @Test fun previousPlaysTheStationBefore() {
        playTheMiddleStation()
        // the media session's previous (a headset's or the car's button)
        MediaSessionHandler.onSkipToPrevious()
        waitForPlaying("uno")

        // the notification's previous
        playTheMiddleStation()
        // A fresh service instance receives the PREVIOUS action straight through onStartCommand,
        // with flags 0 and startId 1.
        Robolectric.buildService(PlayerService::class.java).create().get().onStartCommand(
            Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PREVIOUS"), 0, 1)
        waitForPlaying("uno")
    }

    @Test fun aRewindAtAnEpisodesStartPlaysTheEpisodeBefore() {
        // Set before any feed loads, so the RSS channel is parsed by DeviceSaxParserFactory.
        System.setProperty(SAX_FACTORY, DeviceSaxParserFactory::class.java.name)
        ODFeedRepo.init(StartupFeedRepo.startup!!)
        // The load runs on the IO dispatcher and returns before parsing ends, hence the wait for
        // all three items below.
        load(CoroutineScope(Dispatchers.IO), ODFeedRepo.getFeedsForStation("dos")!!)
        AppProcess.waitFor("the episodes") { ODFeedRepo.getODItemsForFeed("show")?.value?.size == 3 }
        // the middle episode's Play action plays the channel from it
        val channel = ODFeedRepo.getODItemsForFeed("show")!!.value!!
        // After this call, the test expects channel[1] to be the item that plays.
        channel.reorderItem(1)
        startThePlayerService()
        waitForPlaying(channel[1].id!!)

        // The episode has only just started, so rewind is expected to move to channel[0] rather
        // than seek within channel[1].
        MediaSessionHandler.onRewind()
        waitForPlaying(channel[0].id!!)
    }

    @Test fun aPlayingStationReportsItsProgress() {
        val progress = mutableListOf<Int>()
        val listener = object : PlayerEventListener {
            override fun playerEventReceived(audioEvent: AudioEvent) {
                // Only PROGRESS events are kept. The !! assumes every progress event carries a
                // data bundle.
                if (audioEvent.event == AudioEvent.PlayerEvent.PROGRESS) progress.add(audioEvent.data!!.getInt("progress"))
            }
        }
        PlaybackController.addStateListener(listener)
        playTheMiddleStation()
        // the player's clock runs on while the progress timer ticks
        AppProcess.waitFor("progress") { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); progress.any { it > 0 } }
        // PlaybackController outlives the test, so the listener must be removed or it would keep
        // collecting in later tests.
        PlaybackController.removeStateListener(listener)
    }
}
