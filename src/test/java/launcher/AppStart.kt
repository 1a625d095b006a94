package launcher

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.home2.Home2Fragment
import app.ids.AppBootstrap
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import logging2.AppLogger
import logging2.LogConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start command: `mvn -q test -Dtest=AppStart`. Starts the app under Robolectric as a user would, from its
 * launcher, with the feed stand-in serving the feeds, and prints each screen reached (its activity and visible texts).
 * The launch (job 1): the stand-in's startup feed asks for no consent, login, splash advert, station choice, areas or
 * push categories, so StartupNavigator.routeStartup opens the home, which shows its home page (layout 1). The user then
 * opens the drawer and chooses each of its entries, the home last, and each opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val server = FeedServer()

    @Before fun setUp() {
        // the feeds' XML is read with the SAX parser a device has
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        server.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // -Dappstart.station=kebuena-gdl: the user chose that station on an earlier run (its home is layout 2)
        System.getProperty("appstart.station")?.let {
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit().putString("current_station_id", it).commit()
        }
        AppProcess.startProviders(context)
    }

    @After fun tearDown() {
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
        server.stop()
    }

    /** The classes whose log lines tell the start's progress (the feed loader's requests are printed too) */
    private val startSteps = setOf("Core", "StartupPresenter", "StartupHelper", "StandaloneCoroutine", "StartupNavigator")

    /** The first view, depth first, that matches */
    private fun firstView(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstView(view.getChildAt(it), match) }
        else -> null
    }

    private fun toolbarOf(view: View) = firstView(view) { it is Toolbar } as Toolbar?

    @Test fun start() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
        // the app logs its start's progress at info level (a release build logs nothing)
        AppLogger.setConfig(LogConfig(AppLogger.LogLevel.INFO, false))
        println("Launcher: $launcher (feeds from ${server.baseUrl()})")
        val screens = try {
            Launcher.launch(maxScreens = Integer.getInteger("appstart.screens", 4)) { screen ->
                // the start's progress as the app logs it (logInfo), then what the screen shows
                ShadowLog.getLogsForTag("MediaLog").map { it.msg }.filter { it.substringBefore(" : ") in startSteps || "Url:" in it || "Response code" in it }
                    .forEach { println("  log: $it") }
                ShadowLog.clear()
                println(screen)
            }
        } catch (e: ClassNotFoundException) {
            println("The launcher activity ${e.message} is not in the build yet")
            emptyList()
        }
        assertTrue("no screen reached", screens.isNotEmpty())
        assertEquals("com.renvolia.templateapp.view.activity.intro.IntroActivity", screens.first().activity.javaClass.name)
        assertTrue("the startup did not finish", AppBootstrap.getState()!!.isReady)
        val home = screens.last().activity as FragmentActivity
        assertEquals("com.renvolia.templateapp.view.activity.home.HomeActivity", home.javaClass.name)
        println("Toolbar: ${toolbarOf(home.window.decorView)?.title ?: "(the station's logo)"}")
        // the user opens the drawer: its entries are the station's menu features
        val drawer = home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = home.findViewById<View>(R.id.navigationView)!!
        val entries = Launcher.visibleTexts(menu)
        println("Drawer:\n" + entries.joinToString("") { "  | $it\n" })
        assertTrue("the drawer does not list the home entry: $entries", "Inicio" in entries)
        val homePage = home.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue("the home page is not shown: $homePage", (homePage is hilt.fragment.main.HomeFragment || homePage is Home2Fragment) && homePage.isResumed && homePage.view != null)
        println("Home page: ${homePage!!.javaClass.simpleName}")
        // the user chooses each entry in turn, the home last: each opens its page
        for (entry in entries - "Inicio" + "Inicio") {
            drawer.openDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
            var row = firstView(menu) { it is TextView && it.text?.toString() == entry }!!
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            Launcher.waitFor(2000) { null }
            val page = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            println("$entry -> ${page.javaClass.simpleName}, toolbar: ${toolbarOf(home.window.decorView)?.title}")
            Launcher.visibleTexts(page.requireView()).forEach { println("  | $it") }
            (firstView(page.requireView()) { it is WebView } as WebView?)?.let { println("  web page: ${shadowOf(it).lastLoadedUrl}") }
            assertTrue("$entry did not open its page", (entry == "Inicio") == (page is hilt.fragment.main.HomeFragment || page is Home2Fragment))
        }
    }
}
