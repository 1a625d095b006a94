package launcher

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import app.ids.AppBootstrap
import com.valdavio.replicapp.kebuena.R
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.intro.IntroActivity
import feedserver.FeedServer
import hilt.fragment.main.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The launch (job 1): the launcher activity starts the app from the feed stand-in (config, languages, styles,
 * startup, content feeds) and StartupNavigator.routeStartup opens the screen that follows. The stand-in's startup
 * feed asks for no consent, login, splash advert, station choice, areas or push categories, so that is the home,
 * which shows its home page.
 */
@RunWith(RobolectricTestRunner::class)
class StartRouteTest {
    private val server = FeedServer()

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
    }

    @After fun tearDown() {
        server.stop()
    }

    @Test fun launchRoutesFromTheIntroToHome() {
        val screens = Launcher.launch(maxScreens = 2)

        assertEquals(IntroActivity::class.java, screens.first().activity.javaClass)
        assertTrue("the startup did not finish", AppBootstrap.getState()!!.isReady)
        val home = screens.last().activity
        assertEquals(HomeActivity::class.java, home.javaClass)
        // the stand-in's home feature is of the first layout: its page is shown in the activity's container
        val page = (home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue("the home page is not shown: $page", page is HomeFragment && page.isResumed && page.view != null)
    }
}
