package download

import android.app.Application
import android.content.Intent
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.databinding.OdListItemBinding
import app.downloads.DownloadsRepo
import app.media.AudioEvent.PlaybackState
import app.media.ResolvedMedia
import app.ondemand2.OnDemandFragment
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.valdavio.replicapp.kebuena.R
import com.renvolia.framework.download.DownloadService
import feedserver.FeedServer
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import launcher.Launcher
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
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File
import java.time.Duration

/**
 * An episode's download from the Podcasts page, as a user does after the app's start: the row's options
 * sheet's download goes through the download service to the system's DownloadManager (Robolectric's shadow stands for
 * the system's downloader, which the test drives), the row shows its progress and completion, the toolbar's download
 * button opens the downloads list, which lists it; a tap plays it from its file; the sheet's delete removes it.
 * Runs alone, as the start command does (`mvn -q test -Dtest=EpisodeDownloads`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeDownloads {
    /**
     * The standard JAXP system property that picks the SAX parser factory.
     */
    private companion object { const val SAX_FACTORY = "javax.xml.parsers.SAXParserFactory" }
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        // Set before the app starts so the feeds are parsed as on a phone. tearDown clears it so
        // other tests get the default parser.
        System.setProperty(SAX_FACTORY, DeviceSaxParserFactory::class.java.name)
        server.start()
        // a phone with its storage in place (Robolectric's default is none)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        AppProcess.startProviders(context)
    }

    @After fun tearDown() {
        PlaybackController.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty(SAX_FACTORY)
    }

    // What Android does for the manager's startService + bindService: creates the download service and binds it
    private fun runStartedService() {
        // (the services the app started before it are another's to run)
        val started = generateSequence { shadowOf(context).nextStartedService }.first { it.component?.className == DownloadService::class.java.name }
        // The action is added to a copy of the started intent, as the service expects when bound.
        val bind = Intent(started).setAction(DownloadService::class.java.name + ".action.START_DOWNLOAD")
        Robolectric.buildService(DownloadService::class.java, bind).create().bind()
    }

    // Runs the app's time on (the provider polls the system's downloader every half second) until [check] holds
    private fun until(what: String, check: () -> Boolean) {
        // A wall-clock budget of 10 s. Each round moves the looper 100 ms and sleeps 100 ms, so
        // background threads such as the half-second poll get real time too.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    /**
     * Depth-first, parent before children; returns the first view [match] accepts, or null.
     */
    private fun firstView(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstView(g.getChildAt(it), match) } }

    // The user taps the row that holds [text]
    private fun tap(root: View, text: String) {
        // Only a shown TextView with exactly [text] matches. From it the loop climbs to the first
        // ancestor with a click listener, which is the row.
        var row = firstView(root) { it is TextView && it.isShown && it.text?.toString() == text }!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    // The first episode row on the page [root] shows
    private fun episodeRow(root: View): OdListItemBinding {
        // The first RecyclerView that has items; the cast fails if none has any yet.
        val list = firstView(root) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } as RecyclerView
        // Pending bindings run first, so the fields show the view model's latest values.
        return DataBindingUtil.getBinding<OdListItemBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!.apply { executePendingBindings() }
    }

    // The row's options sheet: the user picks [action]
    private fun pick(activity: FragmentActivity, row: OdListItemBinding, action: String) {
        row.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The options sheet is found by the tag it is shown with.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ActionBottomSheetFragment") as DialogFragment
        tap(sheet.dialog!!.window!!.decorView, action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun anEpisodeDownloadedOnThePodcastsPageIsListedAndPlaysFromItsFile() {
        // the phone's MP3 decoder (Robolectric has none), which the player's file route decodes with
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("mp3.decoder").setIsEncoder(false).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 1)).build()).build())
        // Each decode call writes at most 2304 zero bytes, never more than the output buffer has
        // left.
        ShadowMediaCodec.addDecoder("mp3.decoder", ShadowMediaCodec.CodecConfig(4096, 4608) { _, out -> out.put(ByteArray(minOf(out.remaining(), 2304))) })
        // The home screen is the last activity of the launched chain.
        val home = Launcher.launch(6).last().activity as FragmentActivity
        (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        // The drawer opened without animation; idling lays out its items before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        tap(home.findViewById(R.id.navigationView)!!, "Podcasts")
        // The page switch is posted, so the test waits until the container holds the on-demand
        // fragment.
        until("the podcasts page") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is OnDemandFragment }
        val page = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        until("the episodes") { firstView(page) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } != null }
        // The menu labels come from the languages feed, so the test picks options by the same
        // strings.
        val strings = LanguagesFeedRepo.strings

        // the row's options: download; the download service hands it to the system's DownloadManager
        pick(home, episodeRow(page), strings.podcasts_menu_option_download_start!!)
        runStartedService()
        val system = shadowOf(context.getSystemService(android.app.DownloadManager::class.java))
        AppProcess.waitFor("the system's download") { system.requestCount == 1 }
        // Pending first, so the row's waiting overlay shows before any progress.
        val request = shadowOf(system.getRequest(0)).apply { status = android.app.DownloadManager.STATUS_PENDING }
        // The request goes to the stub server's stream for the episode.
        assertEquals("http://127.0.0.1:8765/streams/ep1.mp3", request.uri.toString())
        until("the download waiting on the row") { episodeRow(page).overlay.visibility == View.VISIBLE }
        // half way: the row shows the download's progress
        val served = File("stubs/feedserver/files/streams/ep1.mp3").readBytes()
        // Half the bytes reported, e.g. 10000 of 20000, gives a progress of 50. An odd size loses
        // at most one byte to integer division, inside the 0.1 tolerance.
        request.apply { totalSize = served.size.toLong(); bytesSoFar = totalSize / 2; status = android.app.DownloadManager.STATUS_RUNNING }
        until("the progress on the row") { episodeRow(page).viewModel!!.itemVM.playlistVm.downloadProgress.value!! > 0f }
        assertEquals(50f, episodeRow(page).viewModel!!.itemVM.playlistVm.downloadProgress.value!!, 0.1f)
        // done: the file is where the request asked; the row shows it downloaded
        File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(served)
        // Success is reported only after the file is written where the request asked.
        request.status = android.app.DownloadManager.STATUS_SUCCESSFUL
        until("the download on the row") { episodeRow(page).viewModel!!.itemVM.playlistVm.downloadedState.value == true }
        // Once the download is done, the overlay is hidden again.
        assertEquals(View.GONE, episodeRow(page).overlay.visibility)

        // the toolbar's download button opens the downloads list, which lists it
        firstView(home.window.decorView) { it.isShown && it.contentDescription == strings.access_download_button }!!.performClick()
        // The button's click started the downloads activity; it is launched as a chain of one.
        val downloads = Launcher.launch(1, first = shadowOf(context).nextStartedActivity).single().activity as FragmentActivity
        until("the downloads list") { firstView(downloads.window.decorView) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } != null }
        val row = episodeRow(downloads.window.decorView)
        assertEquals("Episodio 1: Entrevista", row.titleText.text.toString())

        // a tap plays it from its file: the player service, which Android creates for the app, plays the file
        row.root.performClick()
        val play = Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")
        // Robolectric does not create a service on startService, so the test creates and binds the
        // player service.
        Robolectric.buildService(PlayerService::class.java, play).create().bind()
        until("the episode playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        val file = File(DownloadsRepo.downloadItems.value!!.single().downloadFileUri!!.path!!)
        // The player's media is the downloaded file's path, not the stream URL.
        assertEquals(file.path, (PlaybackController.config.playerProviderRouter.bearerPlayer.bearer as ResolvedMedia).uri!!.path)
        // Playback stops before the delete, so the file is no longer being played when it is
        // removed.
        PlaybackController.stop()

        // the row's options: delete; the file and its listing go
        pick(downloads, row, strings.podcasts_menu_option_download_delete!!)
        // Deletion is asynchronous; the file check waits until the listing is empty.
        until("the deletion") { DownloadsRepo.downloadItems.value.isNullOrEmpty() }
        assertFalse(file.exists())
    }
}
