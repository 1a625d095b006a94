package app.navigation

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.R
import app.core2.Core
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.youtube.YouTubeActivity
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import contacts3.ContactsFragment
import feedserver.FeedServer
import java.time.Duration
import launcher.AppProcess
import launcher.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import otherapps.OtherAppsFragment
import stations.StationsFragment
import youtube.YouTubeFragment

/**
 * The drawer's YouTube, other apps and stations, contact, catch-up and rate entries, from the launch on the stand-in's
 * startup variant `features`: each opens its page, whose rows start their screen or app, or the store page.
 * Runs alone, as the start command does (`mvn -q test -Dtest=DrawerFeaturesOpen`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerFeaturesOpen {
    /**
     * The application context is the one the app under test runs in, so intents it starts are read
     * from its shadow.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = FeedServer(AppProcess.feedsWithStartup("features"), 8765)

    @Before fun setUp() {
        // The feed server starts before the providers, so the app's first feed requests find it
        // listening.
        server.start()
        AppProcess.startProviders(context)
    }

    @After fun tearDown() {
        // Stopping the core and clearing the startup repository resets the process-wide state, so
        // the next test starts the app from nothing.
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /**
     * Depth-first, parent before children, in child order: the view itself if it matches, else the
     * first match below it, or null when nothing matches.
     */
    private fun firstView(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstView(g.getChildAt(it), match) } }

    /**
     * Joined with spaces, so a multi-word entry can be found by a substring test.
     */
    private fun texts(view: View) = Launcher.visibleTexts(view).joinToString(" ")

    /** The user opens the drawer, scrolls to [entry] and taps it: the page it shows */
    private fun open(home: FragmentActivity, entry: String): Fragment {
        (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        val menu = firstView(home.findViewById(R.id.navigationView)!!) { it is DrawerRecyclerView } as RecyclerView
        // A RecyclerView binds only rows on screen, so each position is scrolled to and the looper
        // idled before its holder is read. first() throws when no row holds the entry.
        val position = (0 until menu.adapter!!.itemCount).first { menu.scrollToPosition(it); idle(); entry in texts(menu.findViewHolderForAdapterPosition(it)!!.itemView) }
        // Taps the row's first clickable view, which is the row itself when the row is clickable.
        firstView(menu.findViewHolderForAdapterPosition(position)!!.itemView) { it.isClickable }!!.performClick()
        // Gives the tap's page change time to commit before the fragment container is read.
        Launcher.waitFor(1000) { null }
        return home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    /**
     * Advances the paused main looper by 100 ms, running tasks posted or delayed within that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The page's list: the user taps each row; the intents they start */
    private fun tapRows(page: Fragment, rows: List<String>): List<Intent> {
        // Skips a RecyclerView whose parent is a ViewPager2, so the page's own list is found and
        // not a pager's.
        val list = firstView(page.requireView()) { it is RecyclerView && it.parent !is androidx.viewpager2.widget.ViewPager2 } as RecyclerView
        // The rows must name every item: a missing or extra row fails here.
        assertEquals(rows.size, list.adapter!!.itemCount)
        return rows.mapIndexed { i, row ->
            list.scrollToPosition(i)
            idle()
            val item = list.findViewHolderForAdapterPosition(i)!!.itemView
            // The row's text is the failure message, so a mismatch shows what the row held.
            assertTrue(texts(item), row in texts(item))
            firstView(item) { it.hasOnClickListeners() }!!.performClick()
            idle()
            // Takes the intent the tap started off the queue. It is null when the tap started
            // nothing.
            shadowOf(context).nextStartedActivity
        }
    }

    @Test fun theDrawersFeaturesOpenTheirPages() {
        val home = Launcher.launch(6).last().activity as FragmentActivity
        // YouTube: the feed's videos, newest first; a tapped video opens the YouTube activity on it
        val videos = open(home, "Videos")
        assertTrue(videos is YouTubeFragment)
        tapRows(videos, listOf("Despierta con KeBuena", "La Tarde Kebuena en vivo")).forEachIndexed { i, it ->
            assertEquals(YouTubeActivity::class.java.name, it.component!!.className)
            assertEquals("yt1", it.getStringExtra("feed_id"))
            // The i-th row opens the player at index i of the feed.
            assertEquals(i, it.getIntExtra("start_idx", -1))
        }
        // other apps: the feature's apps; a tap opens the app's store page
        val apps = open(home, "Otras apps")
        assertTrue(apps is OtherAppsFragment)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.los40", tapRows(apps, listOf("Los 40")).single().dataString)
        // contact: the station's options; each starts its app
        val contact = open(home, "Contacto")
        assertTrue(contact is ContactsFragment)
        val started = tapRows(contact, listOf("Llamar a cabina", "Enviar SMS", "Enviar correo", "WhatsApp"))
        assertEquals(listOf(Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW), started.map { it.action })
        // The chooser wraps the mail intent and carries no data of its own, hence null.
        assertEquals(listOf("tel:+525500000000", "smsto:+525500000001", null, "https://api.whatsapp.com/send?phone=+525500000000"), started.map { it.dataString })
        assertEquals("KB", started[1].getStringExtra("sms_body"))
        // catch-up: its page, the station's schedule, under its title (opened once, not again for the schedule's)
        assertTrue(open(home, "Escucha de nuevo") is defaultpage.DefaultPageFragment)
        assertEquals("Escucha de nuevo", (firstView(home.window.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar).title)
        // rate: the app's store page
        open(home, "Califica la app")
        // This entry shows no page. Its tap starts the store page directly.
        assertEquals("https://play.google.com/store/apps/details?id=com.valdavio.replicapp.kebuena", shadowOf(context).nextStartedActivity.dataString)

        // stations: the drawer's switcher, under the feature's title, changes to the second station, whose home has the
        // stations belt; its "see all" opens the stations page, whose logo changes back to the first station
        (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        idle()
        assertTrue("Estaciones" in texts(home.findViewById(R.id.navigationView)!!))
        firstView(home.findViewById<RecyclerView>(R.id.station_list)!!.findViewHolderForAdapterPosition(0)!!.itemView) { it.hasOnClickListeners() }!!.performClick()
        // The intent started by the switcher's row is handed in as the first screen to launch.
        val gdl = Launcher.launch(2, first = shadowOf(context).nextStartedActivity).last().activity as FragmentActivity
        firstView(gdl.window.decorView) { it is TextView && it.isShown && it.text?.toString() == "Ver todo" }!!.performClick()
        Launcher.waitFor(1000) { null }
        val logos = gdl.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertTrue(logos is StationsFragment)
        // The logo row has no text. "" is in any text, so the single row passes.
        assertEquals("kebuena", tapRows(logos, listOf("")).single().getStringExtra("station_id"))
    }
}
