package download

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.downloads.DownloadsRepo
import com.renvolia.framework.download.DownloadService
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import download2.MetadataHelper
import feedserver.FeedServer
import launcher.AppProcess
import media.Service2
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * An episode's download: requested from the download manager, handed by its service to the system's DownloadManager
 * (DownloadProviderAndroid; Robolectric's shadow stands for the system's downloader, which the test completes), listed
 * by DownloadsRepo, deleted with its file
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeDownloadTest {
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<DownloadEvent>()
    private val listener = object : DownloadEventListener {
        override fun onDownloadEvent(evt: DownloadEvent) { events += evt }
    }

    @Before fun setUp() {
        server.start()
        // a phone with its storage in place (Robolectric's default is none)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Android runs the manifest's initializers (DownloadInitializer configures the download manager); Robolectric does not
        AppProcess.startProviders(context)
        // as the start does after the controller is initialised: the downloads list follows the download manager
        DownloadsRepo.register()
        DownloadManager2.addListener(listener)
    }

    @After fun tearDown() {
        DownloadManager2.removeListener(listener)
        DownloadsRepo.unregister()
        server.stop()
    }

    // an episode as the podcast feed's ContentHandler builds it from an RSS enclosure
    private fun episode(path: String) = ODItem(Startup.Station.Feed(), Startup.Station.Feature()).apply {
        theTitle = "Episodio 1: Entrevista"
        val stream = Service2.OnDemandSource.OnDemandStream(server.baseUrl() + path, "audio/mpeg")
        addSource(Service2.OnDemandSource(stream, stream))
    }

    // What the system's downloader does with the request: writes [bytes] where it was asked to and reports [status]
    private fun systemDownloads(status: Int, bytes: ByteArray?) {
        val system = shadowOf(context.getSystemService(android.app.DownloadManager::class.java))
        AppProcess.waitFor("the system's download") { system.requestCount == 1 }
        val request = shadowOf(system.getRequest(0))
        bytes?.let { File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(it) }
        request.status = status
    }

    // What Android does for the manager's startService + bindService: creates the download service and binds it
    private fun runStartedService() {
        val started = shadowOf(context).nextStartedService
        assertEquals(DownloadService::class.java.name, started.component?.className)
        val bind = Intent(started).setAction(DownloadService::class.java.name + ".action.START_DOWNLOAD")
        Robolectric.buildService(DownloadService::class.java, bind).create().bind()
    }

    @Test fun downloadedEpisodeIsListedWithItsFile() {
        val item = episode("/streams/ep1.mp3")
        DownloadManager2.startDownload(DownloadRequest(item.downloadTitle, odItem = item), null)
        runStartedService()
        systemDownloads(android.app.DownloadManager.STATUS_SUCCESSFUL, File("stubs/feedserver/files/streams/ep1.mp3").readBytes())

        AppProcess.waitFor("the end of the downloads") { events.any { it.type == DownloadEvent.Type.ALL_REQUESTS_PROCESSED } }
        assertFalse(DownloadManager2.isDownloading(item))
        val listed = DownloadsRepo.downloadItems.value!!.single()
        assertEquals(item.downloadFileUrl, listed.downloadFileUrl)
        assertEquals("Episodio 1: Entrevista", listed.title)
        val file = File(listed.downloadFileUri!!.path!!)
        assertArrayEquals(File("stubs/feedserver/files/streams/ep1.mp3").readBytes(), file.readBytes())
        assertTrue(DownloadManager2.isDownloaded(item))
        assertTrue(events.any { it.type == DownloadEvent.Type.COMPLETE_SUCCESS })
        // the next start reads the episode back from the stored metadata file
        val stored = MetadataHelper()
        AppProcess.waitFor("the stored metadata") {
            stored.init(context, DownloadConfig.default, listener)
            shadowOf(Looper.getMainLooper()).idle()
            stored.containsMetadata(item)
        }

        // the options sheet's delete: the file and its listing go
        DownloadManager2.deleteDownload(DownloadRequest(item.downloadTitle, odItem = item))
        AppProcess.waitFor("the deletion") { DownloadsRepo.downloadItems.value.isNullOrEmpty() }
        assertFalse(file.exists())
        assertFalse(DownloadManager2.isDownloaded(item))
    }

    @Test fun failedDownloadIsNotKept() {
        val item = episode("/streams/missing.mp3")
        DownloadManager2.startDownload(DownloadRequest(item.downloadTitle, odItem = item), null)
        runStartedService()
        systemDownloads(android.app.DownloadManager.STATUS_FAILED, null)

        AppProcess.waitFor("the failed download") { events.any { it.type == DownloadEvent.Type.COMPLETE_FAILED } }
        assertFalse(DownloadManager2.isDownloading(item))
        assertFalse(DownloadManager2.isDownloaded(item))
        assertFalse(events.any { it.type == DownloadEvent.Type.COMPLETE_SUCCESS })
    }

    @Test fun noStorageFails() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        val item = episode("/streams/ep1.mp3")
        DownloadManager2.startDownload(DownloadRequest(item.downloadTitle, odItem = item), null)

        AppProcess.waitFor("the failed download") { events.any { it.type == DownloadEvent.Type.COMPLETE_FAILED } }
        assertFalse(DownloadManager2.isDownloaded(item))
    }
}
