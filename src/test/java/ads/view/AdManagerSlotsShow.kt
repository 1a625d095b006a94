package ads.view

import android.app.Application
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
import com.renvolia.framework.adverts.view.AIMAdView
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.splashad.SplashAdActivity
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import launcher.Launcher
import logging2.AppLogger
import logging2.LogConfig
import news2.NewsAdapter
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
 * The Ad Manager (DFP) slots, from the launch with the stand-in's startup variant `dfp-adverts`: the splash advert
 * (an interstitial), the home banner and the news list's MPU are requested through the framework's Ad Manager views,
 * end with no fill and hide, and the start goes on. Runs alone, as the start command does
 * (`mvn -q test -Dtest=AdManagerSlotsShow`).
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerSlotsShow {
    private val server = FeedServer(AppProcess.feedsWithStartup("dfp-adverts"), 8765)

    @Before fun setUp() {
        // the news feed's XML is read with the SAX parser a device has
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
        // The log must let INFO lines through, since assertNoFill reads the advert log lines.
        AppLogger.setConfig(LogConfig(AppLogger.LogLevel.INFO, false))
    }

    /**
     * The parser property is cleared so later tests in the process get the default SAX factory;
     * Core and the startup repo are reset for the next launch.
     */
    @After fun tearDown() {
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
    }

    /**
     * Walks the view tree depth first and collects every AIMAdView; it does not look inside one it
     * has found.
     */
    private fun adSlots(view: View): List<AIMAdView> = when (view) {
        is AIMAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adSlots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The advert was asked for, came back with no fill, and its slot hid */
    private fun assertNoFill(adUnitId: String) {
        // Only lines under the MediaLog tag count, and they are matched by substring, so the
        // framework's log wording is part of this test.
        val logs = ShadowLog.getLogsForTag("MediaLog").map { it.msg }
        assertTrue("no request for $adUnitId: $logs", logs.any { "onAdFailedToLoad No ad to show for $adUnitId" in it })
        assertTrue("$adUnitId's slot did not hide", logs.any { it.startsWith("AIMAdView : Hiding advert") && "ad_unit_id=$adUnitId" in it })
    }

    /** The page's advert slot holds the framework's Ad Manager view of type [T] */
    private inline fun <reified T : View> assertAdManagerSlot(page: View) =
        assertEquals(View.GONE, adSlots(page).single { it.childCount == 1 && it.getChildAt(0) is T }.visibility)

    /**
     * The launch gives every screen it started, in order: the splash is among them and home is the
     * last.
     */
    @Test fun theSplashHomeAndNewsSlotsAskAdManagerAndHideWithNoFill() {
        val screens = Launcher.launch().map { it.activity }
        val splash = screens.single { it is SplashAdActivity }
        assertAdManagerSlot<InterstitialAdView>(splash.window.decorView)
        assertNoFill("/6499/example/interstitial")
        val home = screens.last() as FragmentActivity
        assertEquals(HomeActivity::class.java, home.javaClass)
        assertAdManagerSlot<BannerAdView>(home.window.decorView)
        assertNoFill("/6499/example/banner")
        // the user opens the news from the drawer: its list's MPU
        (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        // Idles the looper so the drawer is open before its row is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        var row = home.findViewById<View>(R.id.navigationView)!!.findViewWithText("Noticias")
        // The text sits in a child of the row, so the click goes to the nearest clickable parent.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        // Waits up to 10 s for the fragment container to show a news list that has items.
        val news = Launcher.waitFor(10000) { home.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view?.let { newsList(it) } }!!
        // and scrolls to the advert after the first story
        news.scrollToPosition(1)
        // The condition never holds, so this waits out the whole second while the scrolled row
        // binds and asks for its advert.
        Launcher.waitFor(1000) { null }
        assertNoFill("/6499/example/mpu")
    }

    private fun newsList(view: View): RecyclerView? = when {
        // Only a NewsAdapter list with items counts, so the wait above goes on until the stories
        // are in.
        view is RecyclerView && view.adapter is NewsAdapter && view.adapter!!.itemCount > 0 -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { newsList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Throws NoSuchElementException when no TextView shows the text.
     */
    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { it is TextView }
}


