/*
 * Drives a whole app start under Robolectric and prints every screen reached, so its output reads
 * as a trace of the start. setUp starts the local feed server on port 8765 with today's feeds,
 * optionally presets a chosen station, resets the process-wide singletons and grants location;
 * tearDown stops the server. The start test launches from the launcher activity through
 * Launcher.launch, whose answer callback lets the helpers answer consent notices, sign in through
 * the partner web page, make on-boarding picks and bind the location service on every screen. It
 * then walks the drawer entry by entry, then the settings page and the station switcher, and
 * asserts that each page opened. System properties whose names begin with appstart choose the
 * startup variant, station, answer, link and screen count.
 */
package launcher

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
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
import androidx.recyclerview.widget.RecyclerView
import app.controller.TemplateAppController
import app.home2.Home2Fragment
import app.notifications.NotificationTopicManager
import com.renvolia.framework.map.google.view.MapView
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.categories.CategoriesActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import ui.settings.SettingsFragment
import app.ids.AppBootstrap
import app.launch.LoginHandler
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.activity.ellarex.EllaRexActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The start command: `mvn -q test -Dtest=AppStart`. Starts the app under Robolectric as a user would, from its
 * launcher, with the feed stand-in serving the feeds, and prints each screen reached (its activity and visible texts).
 * The launch: the stand-in's startup feed asks for no consent, login, splash advert, station choice, areas or
 * push categories, so StartupNavigator.routeStartup opens the home, which shows its home page (layout 1). The user then
 * opens the drawer and chooses each of its entries, the home last, and each opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    // -Dappstart.startup=NAME: the stand-in's startup/NAME.json is served as the app's startup (a startup variant)
    private val server = FeedServer(AppProcess.feedsOfToday(System.getProperty("appstart.startup")), 8765)

    /**
     * The SAX property is set before the app reads any feed, and tearDown clears it so it does not
     * carry over to other tests in the same JVM.
     */
    @Before fun setUp() {
        // the feeds' XML is read with the SAX parser a device has
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        // The server is listening before the providers run, so any feed request from then on gets
        // an answer.
        server.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // -Dappstart.station=kebuena-gdl: the user chose that station on an earlier run (its home is layout 2)
        System.getProperty("appstart.station")?.let {
            // commit writes synchronously, so the preset station is stored before the providers
            // below start the app and read it; the file name is the default preferences name
            // Android builds from the package.
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit().putString("current_station_id", it).commit()
        }
        // This comes after the preference write, so the start sees the chosen station.
        AppProcess.startProviders(context)
        // the user allows the app the device's location when Android asks
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After fun tearDown() {
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
        // Each test builds its own server from a fresh temp copy of the feeds, and stopping it
        // frees port 8765 for the next test.
        server.stop()
    }

    /** The classes whose log lines tell the start's progress (the feed loader's requests are printed too) */
    private val startSteps = setOf("Core", "StartupPresenter", "StartupHelper", "StandaloneCoroutine", "StartupNavigator")

    /** The first view, depth first, that matches */
    private fun firstView(view: View, match: (View) -> Boolean): View? = when {
        // Pre-order search: the view is tested before its children, and the children in index
        // order.
        match(view) -> view
        // firstNotNullOfOrNull stops at the first child subtree that yields a match.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstView(view.getChildAt(it), match) }
        else -> null
    }

    private fun toolbarOf(view: View) = firstView(view) { it is Toolbar } as Toolbar?

    /** The user taps the other station's logo in the drawer: EllaRexActivity changes station, then its home shows */
    private fun switchStation(home: FragmentActivity): FragmentActivity {
        // Throws NoSuchElementException when every station is the current one, as happens when the
        // feed has only one station.
        val other = StartupFeedRepo.getStations().first { it.stationId != TemplateAppController.currentStation?.stationId }
        println("The drawer's station switcher: ${other.name}")
        (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        // Even without animation, the main looper must run so the drawer's lists are laid out and
        // bound before their views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // the switcher lists the stations other than the current one: here, the other one
        val logo = home.findViewById<RecyclerView>(R.id.station_list)!!.findViewHolderForAdapterPosition(0)!!.itemView
        // The logo's outer view may have no listener, so the first view inside it that has one is
        // tapped.
        firstView(logo) { it.hasOnClickListeners() }!!.performClick()
        // The tap only queues an activity intent; Launcher.launch starts it and follows at most
        // two screens, which must be EllaRexActivity and then the new HomeActivity.
        val screens = Launcher.launch(2, first = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity) { println(it) }
        assertEquals(listOf(EllaRexActivity::class.java, HomeActivity::class.java), screens.map { it.activity.javaClass })
        val next = screens.last().activity as FragmentActivity
        (next.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout).openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = next.supportFragmentManager.findFragmentById(R.id.fragment_container)
        println("Home page: ${page?.javaClass?.simpleName}\nDrawer:\n" + Launcher.visibleTexts(next.findViewById(R.id.navigationView)!!).joinToString("") { "  | $it\n" })
        // The switch is checked against the controller's current station as well as what the
        // screen shows.
        assertEquals(other.stationId, TemplateAppController.currentStation?.stationId)
        // the stand-in's second station has the layout-2 home
        assertEquals(other.stationId == "kebuena-gdl", page is Home2Fragment)
        // a stations belt on the layout-2 home (-Dappstart.startup=features): its "see all" opens the stations page
        if (page is Home2Fragment) firstView(page.requireView()) { it.isShown && it is TextView && it.text?.toString() == LanguagesFeedRepo.strings.home_navigation_button_see_all }?.let {
            // Reached only on a layout-2 home with a visible text equal to the localized see-all
            // string; otherwise the block is skipped.
            it.performClick()
            Launcher.waitFor(2000) { null }
            // After the tap and the wait, the fragment container is expected to hold the stations
            // page.
            val stations = next.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            println("See all -> ${stations.javaClass.simpleName}, toolbar: ${toolbarOf(next.window.decorView)?.title}")
            Launcher.visibleTexts(stations.requireView()).forEach { println("  | $it") }
            // the stations page's list: the other stations, as their logos
            println("  rows: ${(views(stations.requireView()) { it is RecyclerView }.lastOrNull() as RecyclerView?)?.adapter?.itemCount}")
        }
        // The new home is returned so the caller can switch again from it; start calls this twice,
        // to the other station and back.
        return next
    }

    /** -Dappstart.answer=decline: the user declines the consent notice (else accepts it) */
    private val accepts = System.getProperty("appstart.answer") != "decline"
    /**
     * Holds buttons and web views already answered: Set.add returns false for one seen before, so
     * a notice still on screen at a later callback is not tapped again.
     */
    private val answered = mutableSetOf<View>()

    /** The user answers a consent notice on [activity]: a CMP's dialog, or the app's own consent page; or signs in */
    private fun answer(activity: Activity) {
        (firstView(activity.window.decorView) { it is WebView } as WebView?)?.let { signIn(it) }
        // getLatestDialog can return a dialog that is already dismissed, hence the isShowing check
        // on the next line.
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
        val strings = LanguagesFeedRepo.strings
        // A shown dialog's button is picked by its role, positive to accept; without one, the
        // app's consent page is searched for a text equal to the localized accept or decline
        // string.
        val button = if (dialog?.isShowing == true) dialog.getButton(if (accepts) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE)
            else firstView(activity.window.decorView) { it is TextView && it.text?.toString() == (if (accepts) strings.privacy_consent_accept else strings.privacy_consent_decline) }
        // The tap needs a button that is found, shown and not answered before.
        if (button != null && button.isShown && answered.add(button)) {
            // The cast holds in both branches: an AlertDialog button is a Button, and the page
            // match is a TextView.
            println("Notice: ${Launcher.visibleTexts(button.rootView)}, the user taps ${(button as TextView).text}")
            button.performClick()
            // the user takes a moment: the app's time goes on (what it polls for runs)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** A page of the stand-in as a browser gets it: its status, where it redirects to, its body */
    private fun get(url: String): Triple<Int, String?, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the caller sees each Location and can offer it to the web
        // view's client first, as a browser would.
        connection.instanceFollowRedirects = false
        // HttpURLConnection's inputStream throws for status 400 and above, so such bodies come
        // from errorStream; a null stream gives an empty body.
        val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.reader()?.readText() ?: ""
        // A relative Location is resolved against the requested URL into an absolute one, so the
        // caller can request it directly.
        return Triple(connection.responseCode, connection.getHeaderField("Location")?.let { URL(URL(url), it).toString() }, body)
    }

    /**
     * The partner sign-in page the app's web view loads, as the user goes through it (the web view under Robolectric
     * loads nothing): the page fetched, the user's name typed and Sign in (or Cancel, with -Dappstart.answer=decline)
     * tapped, the redirect offered to the web view's client first and the page it leads to loaded and finished.
     */
    private fun signIn(view: WebView) {
        // Only a web view whose last URL contains /oidc/auth is handled, and only once per view
        // through answered.add; any other view returns at once.
        val auth = shadowOf(view).lastLoadedUrl?.takeIf { "/oidc/auth" in it && answered.add(view) } ?: return
        val page = get(auth).third
        println("Sign-in page: ${Regex("<[^>]+>").replace(page, " ").replace(Regex("\\s+"), " ").trim()}")
        // The form's hidden inputs are sent back as they are, followed by the typed user name and
        // the allow or deny answer; the pattern matches only inputs written with exactly these
        // attributes, order and quotes.
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").findAll(page).map { it.groupValues[1] to it.groupValues[2] }.toList() +
            listOf("username" to "oyente", "answer" to if (accepts) "allow" else "deny")
        // The page must contain a form action; without one the !! throws.
        val action = Regex("<form action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // The form is sent as a GET with URL-encoded values, and only the response's Location is
        // kept; it is null when the server answers without a redirect.
        var next = get(URL(URL(auth), action).toString() + "?" + fields.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }).second
        while (next != null) {
            // As in a browser, the client may claim the URL first by returning true; only when it
            // does not does the view load it.
            if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, next)) view.loadUrl(next)
            // If the client handled the URL, or the view's last URL is something else, the walk
            // stops here.
            val url = shadowOf(view).lastLoadedUrl.takeIf { it == next } ?: return
            val (_, redirect, body) = get(url)
            // A response without a redirect is the end of the journey: its text is printed and the
            // client gets onPageFinished for it.
            if (redirect == null) {
                println("Page: ${Regex("<[^>]+>").replace(body, " ").trim()} ($url)")
                shadowOf(view).webViewClient.onPageFinished(view, url)
            }
            // A redirect continues the loop; a null one ends it after the finished page.
            next = redirect
        }
    }

    /** All views, depth first, that match */
    private fun views(view: View, match: (View) -> Boolean): List<View> =
        listOfNotNull(view.takeIf(match)) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), match) } } ?: emptyList())

    /**
     * Holds activities whose on-boarding picks already succeeded, so each screen is answered once.
     */
    private val chosen = mutableSetOf<Activity>()

    /** The user's picks on the start's on-boarding steps (-Dappstart.startup=onboarding): the second station, Guadalajara, the news */
    private fun choose(activity: Activity) {
        val root = activity.window.decorView
        fun tap(text: String): Boolean {
            // tap climbs from the matching text to the nearest ancestor with a click listener and
            // taps it; a missing text returns false.
            var row = firstView(root) { it is TextView && it.text?.toString() == text } ?: return false
            while (!row.hasOnClickListeners()) row = row.parent as View
            return row.performClick()
        }
        // An activity goes into chosen only after its picks succeed, so a screen whose rows are
        // not bound yet is tried again at the next callback. On station selection the second shown
        // clickable view is tapped; on categories the && taps Continue only after the news row was
        // found.
        if (activity !in chosen && when (activity) {
                is DefaultStationSelectionActivity -> views(root) { it.hasOnClickListeners() && it.isShown }.getOrNull(1)?.performClick() == true
                is AreasActivity -> tap("Guadalajara")
                is CategoriesActivity -> tap("Noticias") && tap("Continuar")
                else -> false
            }) chosen += activity
    }

    private fun scrollTo(list: RecyclerView, position: Int) {
        // scrollToPosition only requests a layout, and running the looper for 100 ms lays the list
        // out so the row's view holder exists.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** What the app started: its own activity opens as Android would; another app's is named by its intent */
    private fun started() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // generateSequence stops at the first null, so every queued intent is taken before any is
        // handled, and intents started while handling them wait for the next call.
        generateSequence { shadowOf(context).nextStartedActivity }.toList().forEach {
            // Intents for this package are launched as one screen within 2000 ms; an intent for
            // another app is only printed with its action, data and extras.
            if (it.component?.packageName == context.packageName) Launcher.launch(1, 2000, it) { screen -> print("  opens $screen") }
            else println("  starts: ${it.action} ${it.dataString ?: ""} ${it.extras?.keySet()?.associateWith { key -> it.extras!!.get(key) } ?: ""}")
        }
    }

    @Test fun start() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Null when the package has no launcher activity; it is only printed.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
        // the app logs its start's progress at info level (a release build logs nothing)
        AppLogger.setConfig(LogConfig(AppLogger.LogLevel.INFO, false))
        println("Launcher: $launcher (feeds from ${server.baseUrl()})")
        // A ClassNotFoundException from the launch becomes an empty list, which then fails the
        // no-screen assertion below.
        val screens = try {
            // answer runs on every screen in this order: consent notice or sign-in, then
            // on-boarding picks, then binding any location service just started; at most six
            // screens unless appstart.screens says otherwise.
            Launcher.launch(maxScreens = Integer.getInteger("appstart.screens", 6), link = System.getProperty("appstart.link"), answer = { answer(it); choose(it); AppProcess.bindLocationService() }) { screen ->
                // the start's progress as the app logs it (logInfo), then what the screen shows
                ShadowLog.getLogsForTag("MediaLog").map { it.msg }.filter { it.substringBefore(" : ") in startSteps || "Url:" in it || "Response code" in it }
                    .forEach { println("  log: $it") }
                // A progress line is one whose text before " : " names a class in startSteps, or
                // one that holds a request URL or response code; clearing the log after each
                // screen means each screen prints only its own lines.
                ShadowLog.clear()
                println(screen)
            }
        } catch (e: ClassNotFoundException) {
            println("The launcher activity ${e.message} is not in the build yet")
            emptyList()
        }
        assertTrue("no screen reached", screens.isNotEmpty())
        // Whatever the startup variant, the first screen must be IntroActivity.
        assertEquals("com.renvolia.templateapp.view.activity.intro.IntroActivity", screens.first().activity.javaClass.name)
        // After a declined notice the start may end early, so the screens are only listed,
        // finishing ones marked closed, and no further checks run.
        if (!accepts) {
            // a declined notice: what the app does then
            println("Declined: " + screens.joinToString { "${it.activity.javaClass.simpleName}${if (it.activity.isFinishing) " (closed)" else ""}" })
            return
        }
        // The bootstrap state must report ready once an accepted start has run.
        assertTrue("the startup did not finish", AppBootstrap.getState()!!.isReady)
        // With the on-boarding variant, the picks made in choose must be reflected in the
        // controller and in the notification topics.
        if (System.getProperty("appstart.startup") == "onboarding") {
            // the user's picks: the chosen station is the current one, with the chosen area and the news notifications
            assertEquals("kebuena-gdl", TemplateAppController.currentStation?.stationId)
            assertEquals("Guadalajara", TemplateAppController.currentArea?.name)
            assertTrue(NotificationTopicManager.isSubscribed("noticias"))
        }
        // The last screen reached must be the home, so the start has to get there within the
        // screen limit.
        val home = screens.last().activity as FragmentActivity
        assertEquals("com.renvolia.templateapp.view.activity.home.HomeActivity", home.javaClass.name)
        println("Toolbar: ${toolbarOf(home.window.decorView)?.title ?: "(the station's logo)"}")
        LoginHandler.getLoggedInUserId()?.let { println("Signed in (partner SSO): $it") }
        // a Cast device (the stand-in) is on the network: the toolbar's cast button shows when the startup names a cast
        // receiver (-Dappstart.startup=cast), and choosing it plays there (CastPlays)
        androidx.mediarouter.media.MediaRouter.getInstance(context).addProvider(castdevice.CastDevice(context))
        // The added provider's route needs the looper to run before the toolbar's cast button can
        // reflect it.
        Launcher.waitFor(1000) { null }
        println("Cast button: " + if (firstView(home.window.decorView) { it is androidx.mediarouter.app.MediaRouteButton }?.visibility == View.VISIBLE) "shown" else "hidden")
        // -Dappstart.link=kebuena://app/...: the start from a tapped link; what the player plays, the page it shows
        if (System.getProperty("appstart.link") != null) {
            // A start from a link plays a stream from the feed server; the state, the page shown
            // and its texts are printed, and the test ends there.
            Launcher.startPlayerService("${server.baseUrl()}/streams/ep1.mp3")
            Launcher.waitFor(3000) { null }
            println("Player: ${media.PlaybackController.playbackState} ${media.PlaybackController.currentService?.title}")
            val page = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            println("Page: ${page.javaClass.simpleName}, toolbar: ${toolbarOf(home.window.decorView)?.title}")
            Launcher.visibleTexts(page.requireView()).forEach { println("  | $it") }
            return
        }
        // the user opens the drawer: its entries are the station's menu features
        val drawer = home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout
        // The drawer opens without animation, and running the looper lays out and binds its rows.
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = home.findViewById<View>(R.id.navigationView)!!
        println("Drawer:\n" + Launcher.visibleTexts(menu).joinToString("") { "  | $it\n" })
        // its rows as the user scrolls the list (the screen shows the first ones)
        val list = firstView(menu) { it is DrawerRecyclerView } as RecyclerView
        // Rows are scrolled into view one at a time, because only laid-out rows have holders; the
        // texts of all rows are joined into one flat list.
        val entries = (0 until list.adapter!!.itemCount).flatMap { scrollTo(list, it); Launcher.visibleTexts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertTrue("the drawer does not list the home entry: $entries", "Inicio" in entries)
        val homePage = home.supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Either home layout counts, but the fragment must be resumed and have its view.
        assertTrue("the home page is not shown: $homePage", (homePage is hilt.fragment.main.HomeFragment || homePage is Home2Fragment) && homePage.isResumed && homePage.view != null)
        println("Home page: ${homePage!!.javaClass.simpleName}")
        // Only the layout-1 home has the hero whose schedule slide shows the show on air.
        if (homePage is hilt.fragment.main.HomeFragment) {
            // layout 1's hero: the stand-in's schedule slide shows the show on air
            assertTrue("the hero does not show the show on air", "La Tarde Kebuena" in Launcher.visibleTexts(homePage.requireView()))
        }
        // the user chooses each entry in turn, the home last: each opens its page
        var shown: androidx.fragment.app.Fragment? = null
        // Moves the home entry to the end: List.minus removes only its first occurrence, and plus
        // appends it.
        for (entry in entries - "Inicio" + "Inicio") {
            drawer.openDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
            // The position comes from the flat text list, which matches the row's adapter position
            // only while each row has one text.
            scrollTo(list, entries.indexOf(entry))
            var row = firstView(menu) { it is TextView && it.text?.toString() == entry }!!
            // Climbs to the first clickable ancestor; a text with none is skipped instead of
            // failing the test.
            while (!row.isClickable && row.parent is View) row = row.parent as View
            if (!row.isClickable) continue
            row.performClick()
            // Binding location services on every wait serves pages that start the service while
            // they open.
            Launcher.waitFor(2000) { AppProcess.bindLocationService(); null }
            val page = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            println("$entry -> ${page.javaClass.simpleName}, toolbar: ${toolbarOf(home.window.decorView)?.title}")
            Launcher.visibleTexts(page.requireView()).forEach { println("  | $it") }
            (firstView(page.requireView()) { it is WebView } as WebView?)?.let { println("  web page: ${shadowOf(it).lastLoadedUrl}") }
            (firstView(page.requireView()) { it is MapView } as MapView?)?.let { map -> println("  map at ${map.latitude}, ${map.longitude}: " + map.markers.joinToString { "${it.getTitle()} ${it.getIconName()}" }) }
            // the podcasts page's toolbar button opens the downloads page
            if (page is app.ondemand2.OnDemandFragment) firstView(home.window.decorView) { it.isShown && it.contentDescription == LanguagesFeedRepo.strings.access_download_button }!!.performClick()
            // Intents started by the page, or by its download button, are handled before any rows
            // are tapped, so each print follows what caused it.
            started()
            // a list of videos, contact options or apps just opened: the user taps each row, which starts its screen or app
            if (page != shown && (page is youtube.YouTubeFragment || page is contacts3.ContactsFragment || page is otherapps.OtherAppsFragment)) (views(page.requireView()) { it is RecyclerView }.last() as RecyclerView).let { rows ->
                for (i in 0 until rows.adapter!!.itemCount) {
                    // Rows are tapped only when this list page was not the previous entry's page;
                    // each row is scrolled into view, tapped, and whatever it started is handled
                    // at once.
                    scrollTo(rows, i)
                    val item = rows.findViewHolderForAdapterPosition(i)!!.itemView
                    println("  row: ${Launcher.visibleTexts(item)}")
                    firstView(item) { it.hasOnClickListeners() }!!.performClick()
                    started()
                }
            }
            // Remembered so a list page shown again is not tapped through a second time.
            shown = page
            // Only the home entry may show a home fragment, and every other entry must show some
            // other page.
            assertTrue("$entry did not open its page", (entry == "Inicio") == (page is hilt.fragment.main.HomeFragment || page is Home2Fragment))
        }
        // the drawer header's settings button (its last button) opens the settings page
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The settings button is the last child of the drawer header frame.
        home.findViewById<ViewGroup>(R.id.drawerHeaderFrame)!!.let { it.getChildAt(it.childCount - 1) }.performClick()
        Launcher.waitFor(2000) { null }
        val settings = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        println("Settings -> ${settings.javaClass.simpleName}, toolbar: ${toolbarOf(home.window.decorView)?.title}")
        Launcher.visibleTexts(settings.requireView()).forEach { println("  | $it") }
        // The settings page must be a SettingsFragment and resumed.
        assertTrue("the settings page is not shown: $settings", settings is SettingsFragment && settings.isResumed)
        // the user switches to the other station in the drawer's switcher, then back
        switchStation(switchStation(home))
    }
}
