package app.cast2

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaItemStatus
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import app.media.MediaRequest
import app.media.ResolvableSource
import castdevice.CastDevice
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.time.Duration
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Chromecast (job 37): the stand-in's startup variant `cast` names the default cast receiver, and a Cast device (the
 * stand-in) is on the network. The home toolbar's cast button shows; when the device goes, the button hides.
 * Runs alone, as the start command does (`mvn -q test -Dtest=CastPlays`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class CastPlays {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = FeedServer(Files.createTempDirectory("feeds").also { root ->
        val files = Paths.get("stubs/feedserver/files")
        Files.walk(files).forEach { Files.copy(it, root.resolve(files.relativize(it).toString()), StandardCopyOption.REPLACE_EXISTING) }
        Files.copy(files.resolve("startup/cast.json"), root.resolve("startup/com.valdavio.replicapp.kebuena.json"), StandardCopyOption.REPLACE_EXISTING)
    }, 8765)
    private val device = CastDevice(context)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1:8765/streams/kebuena.mp3")), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        MediaRouter.getInstance(context).addProvider(device)
    }

    @After fun tearDown() {
        MediaRouter.getInstance(context).removeProvider(device)
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    @Test fun theCastButtonShowsWhileTheDeviceIsOnTheNetwork() {
        val home = Launcher.launch().last().activity as FragmentActivity
        val castButton = find(MediaRouteButton::class.java, home.window.decorView)!!
        AppProcess.waitFor("the cast button") { castButton.visibility == View.VISIBLE }

        // the device goes: the button hides
        MediaRouter.getInstance(context).removeProvider(device)
        AppProcess.waitFor("the cast button hidden") { castButton.visibility == View.GONE }
    }
}
