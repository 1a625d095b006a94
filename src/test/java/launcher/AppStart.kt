package launcher

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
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
 * push categories, so StartupNavigator.routeStartup opens the home, which shows its home page (layout 1).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val server = FeedServer()

    @Before fun setUp() {
        // the feeds' XML is read with the SAX parser a device has
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
    }

    @After fun tearDown() {
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
        server.stop()
    }

    /** The classes whose log lines tell the start's progress (the feed loader's requests are printed too) */
    private val startSteps = setOf("Core", "StartupPresenter", "StartupHelper", "StandaloneCoroutine", "StartupNavigator")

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
        val home = screens.last().activity
        assertEquals("com.renvolia.templateapp.view.activity.home.HomeActivity", home.javaClass.name)
        // the user opens the drawer: its entries are the station's menu features
        val drawer = home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val entries = Launcher.visibleTexts(home.findViewById<View>(R.id.navigationView)!!)
        println("Drawer:\n" + entries.joinToString("") { "  | $it\n" })
        assertTrue("the drawer does not list the home entry: $entries", "Inicio" in entries)
        val page = (home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue("the home page is not shown: $page", page is hilt.fragment.main.HomeFragment && page.isResumed && page.view != null)
    }
}
