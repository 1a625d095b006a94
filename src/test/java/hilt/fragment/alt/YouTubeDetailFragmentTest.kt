/*
 * Serves a temporary feeds directory with FeedServer and opens the YouTube detail page's view
 * model against it. The directory holds one station, s1, whose youtube feature points at an Atom
 * feed with two entries on the server's own port. openPage first loads startup, the current
 * station and the feed, waiting until the feed's items are in the repo. It then binds the page
 * layout in an activity, hooks the player to record cued ids, and gives the view model a stub view
 * that records its calls. Finally it lets one second pass on the main looper. tearDown stops the
 * activity, the core, both repos and the server, in that order.
 */
package hilt.fragment.alt

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.R
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.YouTubeDetailFragmentBinding
import app.ids.AppBootstrap
import app.settings.model.StylesProvider
import app.viewmodels.youtubedetail.YouTubeDetailFragmentVMInjector
import app.youtube2.PlaybackStateListener
import app.youtube2.PlayerEventListener
import com.renvolia.framework.youtube.AIMYouTubePlayerView
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The YouTube video page: the video picked from a feature's YouTube feed (served by the feed stand-in) shows its
 * title and description, and once the page is shown its id is cued in the YouTube player.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeDetailFragmentTest {
    /**
     * Built when the instance is built, and JUnit makes a new instance for each test, so each test
     * edits its own copy. The landscape test relies on this when it rewrites the startup file.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        // The feed url uses port 8765, the port the server below listens on, so the app's feed
        // request reaches this directory.
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "videos", "type": "youtube", "feeds": [
                {"id": "yt1", "title": "Canal", "url": "http://127.0.0.1:8765/feeds/videos.xml"}]}
            ]}]}
        """.trimIndent())
        // Two entries with distinct ids let each test pick its video; the titles and descriptions
        // asserted below come from here.
        Files.writeString(dir.resolve("feeds/videos.xml"), """
            <?xml version="1.0" encoding="UTF-8"?>
            <feed xmlns:yt="http://www.youtube.com/xml/schemas/2015" xmlns:media="http://search.yahoo.com/mrss/" xmlns="http://www.w3.org/2005/Atom">
             <entry><yt:videoId>older</yt:videoId><published>2026-03-01T10:00:00+00:00</published>
              <media:group><media:title>Primer video</media:title><media:description>El primero</media:description></media:group></entry>
             <entry><yt:videoId>newer</yt:videoId><published>2026-03-02T10:00:00+00:00</published>
              <media:group><media:title>Segundo video</media:title><media:description>En vivo desde la cabina</media:description></media:group></entry>
            </feed>
        """.trimIndent())
    }
    /**
     * The server must be listening before openPage loads startup, which setUp guarantees.
     */
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    /**
     * Kept so tearDown can pause, stop and destroy the page's activity.
     */
    private var activity: ActivityController<FragmentActivity>? = null
    // the view model holds its view weakly (as the fragment, its view, is held by its activity): the test holds it
    private var pageView: YouTubeDetailFragmentVM.YouTubeDetailFragmentView? = null

    @After fun tearDown() {
        // the page's activity is closed and the process lifecycle's delayed stop let run, so the app is left in the background
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Runs only after the looper has idled, so the delayed lifecycle work is done before the
        // core stops. The server stops last because the repos above may still hold its urls.
        Core.stop()
        YouTubeFeedRepo.clearDown()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * Filled by the player listener in openPage with each id passed to onVideoLoaded.
     */
    private val cued = mutableListOf<String>()
    /**
     * Records the stub view's calls as labels: showLoading is logged as "fullscreen true" or
     * "fullscreen false".
     */
    private val viewCalls = mutableListOf<String>()

    /** The page as YouTubeDetailFragment binds it, in an activity whose fragment manager holds the player fragment. */
    private fun openPage(videoId: String): Pair<YouTubeDetailFragmentVM, YouTubeDetailFragmentBinding> {
        // Startup is read here, not in setUp, so a test can change the startup file first. The !!
        // fails the test at once if bootstrap left no state.
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        YouTubeFeedRepo.init(StartupFeedRepo.startup!!)
        var loaded = false
        TemplateAppController.loadYouTubeFeed("s1", "videos", "yt1") { loaded = true }
        // Waits on both the callback and the repo, since the item lookup needs the parsed feed. It
        // checks the newer entry even when older is opened, because both arrive in the same feed.
        AppProcess.waitFor("the YouTube feed") { loaded && YouTubeFeedRepo.getYouTubeItemFor("yt1", "newer") != null }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { this.activity = it }.get()
        // The layout is inflated without a parent and the binding is built with no binding
        // component.
        val binding = YouTubeDetailFragmentBinding(null, activity.layoutInflater.inflate(R.layout.fragment_you_tube_detail, null))
        activity.setContentView(binding.root)
        // The listener is attached before load and resumePlayback, so the cue that follows is
        // recorded.
        findPlayerView(binding.root)!!.setPlayerStateListener(object : PlayerEventListener {
            override fun onLoading() {}
            override fun onAdStarted() {}
            override fun onStarted() {}
            override fun onStopped() {}
            override fun onVideoLoaded(videoId: String) { cued.add(videoId) }
            override fun onPaused() {}
            override fun onResumed() {}
            override fun onError(errorCode: Int?, error: String?) {}
        })
        val vm = YouTubeDetailFragmentVM()
        YouTubeDetailFragmentVMInjector.setStyle(vm, StylesProvider.getStyle())
        // The stub always reports the page as visible and not full screen, so the view model's
        // choices depend only on the feature and the calls the test makes.
        pageView = object : YouTubeDetailFragmentVM.YouTubeDetailFragmentView {
            override fun bindViewModel(vm: YouTubeDetailFragmentVM) { binding.viewModel = vm }
            override fun showLoading(show: Boolean) { viewCalls.add("fullscreen $show") }
            override fun hideUi() { viewCalls.add("hideUi") }
            override fun showUi() { viewCalls.add("showUi") }
            override fun isFullScreen() = false
            override fun isVisible() = true
        }
        vm.setView(pageView)
        vm.load("videos", "yt1", videoId, null, activity.getString(R.string.you_tube_api_key))
        // The fragment manager goes into the binding before executePendingBindings, so the player
        // fragment can be hosted when the bindings run.
        binding.fragment = activity.supportFragmentManager
        binding.executePendingBindings()
        // the page resumed: a second later the player is set up and the video cued
        vm.resumePlayback()
        // Lets the delayed player setup and the cue run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return vm to binding
    }

    @Test fun thePageShowsTheVideoAndCuesItsId() {
        val (_, binding) = openPage("newer")

        assertEquals("Segundo video", binding.titleText.text.toString())
        assertEquals("En vivo desde la cabina", binding.bodyText.text.toString())
        // Exactly one cue is expected: the opened video, nothing else.
        AppProcess.waitFor("the video cued") { cued.isNotEmpty() }
        assertEquals(listOf("newer"), cued)
    }

    @Test fun aLandscapeFeatureHidesThePageAndPausesWhenFullScreenEnds() {
        // The replace needs the exact "type": "youtube" spacing of the startup file written above;
        // if it does not match, the file stays unchanged and no landscape feature is set.
        Files.writeString(root.resolve("startup/com.valdavio.replicapp.kebuena.json"), Files.readString(
            root.resolve("startup/com.valdavio.replicapp.kebuena.json")).replace("\"type\": \"youtube\"", "\"type\": \"youtube\", \"videoOrientationAndroid\": \"landscape\""))
        val (vm, binding) = openPage("older")
        AppProcess.waitFor("the video cued") { cued.isNotEmpty() }
        // With a landscape feature the page hides its UI as soon as the video is loaded.
        assertEquals(listOf("hideUi"), viewCalls)
        val playing = mutableListOf<Boolean>()
        // Attached only after the page opens, so this listener sees only the play below and the
        // pause when full screen ends.
        findPlayerView(binding.root)!!.setPlayerPlaybackEventListener(object : PlaybackStateListener {
            override fun onReady() {}
            override fun onBuffering() {}
            override fun onPlayingChanged(isPlaying: Boolean) { playing.add(isPlaying) }
            override fun onProgress(seconds: Int) {}
            override fun onEnded() {}
        })
        vm.play()
        vm.setFullScreen(true)
        vm.setFullScreen(false)

        // Entering full screen shows loading and then the UI. Leaving it ends loading and hides
        // the UI again, since the feature is still landscape.
        assertEquals(listOf("hideUi", "fullscreen true", "showUi", "fullscreen false", "hideUi"), viewCalls)
        // One true from play and one false from the pause when full screen ends.
        assertEquals(listOf(true, false), playing)
    }

    /**
     * Depth-first search that returns the first player view in child order, or null when there is
     * none.
     */
    private fun findPlayerView(view: View): AIMYouTubePlayerView? = when (view) {
        is AIMYouTubePlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayerView(view.getChildAt(it)) }
        else -> null
    }
}
