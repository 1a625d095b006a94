/*
 * Checks that the sleep timer stops the radio once it runs out, driving the whole app under
 * Robolectric. Setup starts a local feed server and the app's providers, and registers a one-hour
 * stream with the shadow media player. The test then plays the station from the play bar, opens
 * the timer page through the drawer, picks 15 minutes and moves the main looper's clock forward.
 * SleepTimer and PlaybackController are read statically, so teardown resets them along with the
 * server and core, so no state is left for a later run.
 */
package sleeptimer

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.media.AudioEvent.PlaybackState
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import java.nio.file.Paths
import java.time.Duration
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.sleeptimer.SleepTimer

/**
 * The sleep timer: chosen in its page from the drawer while the radio plays, it stops the radio when it
 * runs out. Runs alone, as the start command does (`mvn -q test -Dtest=SleepTimerStopsRadio`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["kotlinx.coroutines"])
class SleepTimerStopsRadio {
    companion object {
        /** The timer's ticks (coroutine delays off the main thread) follow Robolectric's clock, as the main thread's do */
        @BeforeClass @JvmStatic fun delaysOnTheMainClock() {
            // Set in a @BeforeClass method, so it is already in place when any test in the class
            // first runs.
            System.setProperty("kotlinx.coroutines.main.delay", "true")
        }
    }

    /**
     * The port must match the one in the stream URL registered in setUp.
     */
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        // MediaInfo(3_600_000, 0) gives the stream a one-hour duration with no preparation delay,
        // so it cannot end by itself inside the 15-minute timer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1:8765/streams/kebuena.mp3")), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    }

    @After fun tearDown() {
        SleepTimer.stop()
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /**
     * Searches depth-first in child-index order and returns the first view that matches, or null
     * when none does.
     */
    private fun firstView(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstView(view.getChildAt(it), match) }
        else -> null
    }

    private fun tap(root: View, text: String) {
        var row = firstView(root) { it is TextView && it.text?.toString() == text }!!
        // The matched text view is often not clickable itself, so this climbs to the nearest
        // clickable ancestor, such as the whole row.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        // Runs the main-thread work the click queued, such as a fragment transaction, before the
        // caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun theTimerChosenWhileTheRadioPlaysStopsItWhenItRunsOut() {
        val home = Launcher.launch().last().activity as FragmentActivity
        // the play bar plays the station: the controller starts the player service, which the system creates
        firstView(home.window.decorView) { it is AIMPlayAndProgressButton }!!.performClick()
        // The action is the service class name plus ".action.PLAY", for example
        // "com.renvolia.framework.player.PlayerService.action.PLAY".
        val play = Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")
        Robolectric.buildService(PlayerService::class.java, play).create().bind()
        AppProcess.waitFor("the station playing") { PlaybackController.playbackState == PlaybackState.PLAYING }

        (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        // the user scrolls the drawer's list to the entry
        val menu = firstView(home.findViewById(R.id.navigationView)!!) { it is DrawerRecyclerView } as RecyclerView
        (0 until menu.adapter!!.itemCount).first { menu.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); "Temporizador" in Launcher.visibleTexts(menu.findViewHolderForAdapterPosition(it)!!.itemView) }
        // The previous step scrolled the entry into view, because the RecyclerView only holds
        // views for visible rows.
        tap(home.findViewById(R.id.navigationView)!!, "Temporizador")
        val page = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertEquals(SleepTimerFragment::class.java, page.javaClass)
        // Fixes both the set of timer choices and their order on the page.
        assertEquals(listOf("Apagado", "15 minutos", "30 minutos", "45 minutos", "1 hora", "2 horas", "3 horas"), Launcher.visibleTexts(page.requireView()))

        tap(page.requireView(), "15 minutos")
        // Fourteen minutes is short of the 15 chosen, so the station must still be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        assertEquals(PlaybackState.PLAYING, PlaybackController.playbackState)
        // 14 minutes plus 1 minute 2 seconds reaches 15:02, two seconds past the timer's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2))
        assertNotEquals(PlaybackState.PLAYING, PlaybackController.playbackState)
    }
}
