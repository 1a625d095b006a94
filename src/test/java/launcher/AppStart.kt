package launcher

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.ids.AppBootstrap
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
    }

    @After fun tearDown() {
        server.stop()
    }

    @Test fun start() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
        println("Launcher: $launcher (feeds from ${server.baseUrl()})")
        val screens = try {
            Launcher.launch(maxScreens = Integer.getInteger("appstart.screens", 4)) { println(it) }
        } catch (e: ClassNotFoundException) {
            println("The launcher activity ${e.message} is not in the build yet")
            emptyList()
        }
        assertTrue("no screen reached", screens.isNotEmpty())
        assertEquals("com.renvolia.templateapp.view.activity.intro.IntroActivity", screens.first().activity.javaClass.name)
        assertTrue("the startup did not finish", AppBootstrap.getState()!!.isReady)
        val home = screens.last().activity
        assertEquals("com.renvolia.templateapp.view.activity.home.HomeActivity", home.javaClass.name)
        val page = (home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue("the home page is not shown: $page", page is hilt.fragment.main.HomeFragment && page.isResumed && page.view != null)
    }
}
