/*
 * Checks that every screen a user reaches by touch fits a 360 by 740 dp phone, collecting all
 * faults and failing once at the end with the whole list. Navigation sends real touch events
 * through the root view, then draws frames so animations settle, instead of calling click handlers
 * directly. faults walks a screen's view tree: each shown control or non-blank text must have a
 * size, lie on screen unless it sits in a scrolling container, not sit under a text drawn later,
 * and be the topmost clickable at its centre. Before any test, the companion copies the system
 * fonts next to the test classes so native graphics can draw text.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.view.view.DrawerRecyclerView
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The screens on a phone of 360 by 740 dp, as the user reaches them by touch from the launcher: the home, its drawer,
 * each page the drawer opens and what the page's first row opens, the settings and the other station's home. On each,
 * every control and text shown has a size, lies on the screen (or in a list or page that scrolls to it), is under no
 * other text, and a touch at its middle reaches it. It starts the whole app in a sandbox of its own (its graphics are native).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreensFitTest {
    /**
     * Serves today's feeds with the default startup; each test creates, starts and stops its own
     * server.
     */
    private val server = FeedServer(AppProcess.feedsOfToday(null), 8765)

    @Before fun setUp() {
        // the feeds' XML is read with the SAX parser a device has
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        server.start()
        // Same process reset as in AppStart, with no preset station and no location grant.
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
    }

    @After fun tearDown() {
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
        server.stop()
    }

    /**
     * Pre-order with the root itself first, so within each parent the earlier views are the ones
     * drawn first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * True when any ancestor scrolls, because such a view may legitimately lie outside the screen;
     * the recursion ends at the root, whose parent is not a View.
     */
    private fun scrolls(view: View): Boolean = view.parent.let { it is RecyclerView || it is ScrollView ||
        it is HorizontalScrollView || it is NestedScrollView || it is ViewPager2 || (it is View && scrolls(it)) }

    /** The clickable view, topmost as drawn, that a touch at ([x], [y]) lands on */
    private fun touched(view: View, x: Int, y: Int): View? {
        // Hit test: views hidden or not under the point are dropped with their subtree, and
        // children are tried last-drawn first; a view is the answer only when no child yields one
        // and it is clickable itself.
        if (!view.isShown || !Rect().also { view.getGlobalVisibleRect(it) }.contains(x, y)) return null
        return (view as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { touched(g.getChildAt(it), x, y) } }
            ?: view.takeIf { it.isClickable }
    }

    /**
     * Reflexive, and it follows parents upward until the parent is not a View.
     */
    private fun within(view: View, ancestor: View): Boolean = view == ancestor || (view.parent as? View)?.let { within(it, ancestor) } == true

    /** The faults of the screen under [root]: each control or text shown that is 0 px, off the screen or covered */
    private fun faults(root: View): List<String> {
        // The screen is the window's size in px, so off the screen means outside the window.
        val screen = Rect(0, 0, root.rootView.width, root.rootView.height)
        // Shown views with a click listener, and shown texts that are not blank.
        val shown = views(root).filter { it.isShown && (it.hasOnClickListeners() || (it is TextView && !it.text.isNullOrBlank())) }
        val texts = shown.filterIsInstance<TextView>().filter { !it.text.isNullOrBlank() }
        return shown.mapNotNull { view ->
            val name = "${view.javaClass.simpleName} ${(view as? TextView)?.text ?: view.contentDescription ?: ""}"
            val place = Rect().also { view.getGlobalVisibleRect(it) }
            // a text drawn after this one, over it
            val over = texts.drop(texts.indexOf(view) + 1).takeIf { view is TextView }?.firstOrNull { other ->
                val otherPlace = Rect()
                // Only texts after this one in pre-order, meaning drawn later, can cover it, and a
                // text inside this view does not.
                !within(other, view) && other.getGlobalVisibleRect(otherPlace) && Rect.intersects(otherPlace, place)
            }
            when {
                view.width == 0 || view.height == 0 -> "$name is 0 px"
                // A view with a scrolling ancestor, such as a list row below the fold, is exempt
                // from the on-screen check.
                !scrolls(view) && (!screen.contains(place) || place.isEmpty) -> "$name is off the screen at $place"
                over != null -> "$name is under ${over.text}"
                // Texts without a listener and controls with an empty visible rect are not
                // hit-tested; otherwise the topmost clickable at the centre must be the control,
                // inside it, or contain it.
                place.isEmpty || !view.hasOnClickListeners() -> null
                else -> touched(root, place.centerX(), place.centerY()).let { top ->
                    if (top == null || within(top, view) || within(view, top)) null else "$name is under ${top.javaClass.simpleName}"
                }
            }
        }
    }

    /** The user's finger on [view]'s middle */
    private fun touch(view: View) {
        val place = Rect().also { view.getGlobalVisibleRect(it) }
        // Down and up share one time and point, a tap with no movement, and they go through the
        // root so dispatch and interception work as on a device.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, place.exactCenterX(), place.exactCenterY(), 0))
        }
        // This lets the touch's work, on the looper and in the background, finish before frames
        // are drawn.
        Launcher.waitFor(2000) { null }
        // the screen's frames for a second, as a device draws them: what they animate (the drawer's slide) settles
        val frame = Canvas(Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888))
        // Sixty frames of 16 ms, about a second, each drawn into an offscreen bitmap so animations
        // that advance on draw can finish.
        repeat(60) {
            view.rootView.draw(frame)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /**
     * Faults from every screen gather here so that one run reports them all.
     */
    private val found = mutableListOf<String>()

    private fun assertFits(screen: String, root: View) {
        found += faults(root).map { "$screen: $it" }
    }

    /**
     * The user touches the first row of [page]'s list: the sheet or dialog, page or screen of the app it opens fits
     * too; then the user goes back.
     */
    private fun touchFirstRow(home: FragmentActivity, entry: String, page: Fragment) {
        // Lists inside a ViewPager2 and lists with no rows are passed over; without a suitable
        // list or a clickable view in its first row, nothing is touched.
        val list = views(page.requireView()).firstOrNull { it is RecyclerView && it.isShown && it.parent !is ViewPager2 && it.childCount > 0 } ?: return
        val row = views((list as RecyclerView).getChildAt(0)).firstOrNull { it.isShown && it.hasOnClickListeners() } ?: return
        // The dialog from before the touch is kept so a new dialog can be told apart from an old
        // one.
        val dialog = ShadowDialog.getLatestDialog()
        touch(row)
        val screen = "$entry, its first row"
        // Only an activity of this package is checked; an intent for another app is left alone.
        val started = shadowOf(home.application).nextStartedActivity?.takeIf { it.component?.packageName == home.packageName }
        when {
            // A new, showing dialog is checked and dismissed; otherwise a started activity is
            // built, checked and finished; otherwise a changed page is checked and Back is
            // pressed; if nothing changed, nothing is checked.
            ShadowDialog.getLatestDialog().let { it != dialog && it?.isShowing == true } -> ShadowDialog.getLatestDialog().let {
                assertFits(screen, it.window!!.decorView)
                it.dismiss()
            }
            // The activity is built by class name from the intent and set up through resume, then
            // waited on so its content can load.
            started != null -> Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get().let {
                Launcher.waitFor(2000) { null }
                assertFits(screen, it.window.decorView)
                it.finish()
            }
            // The page changing in place means the row opened a page in the home, which Back
            // undoes.
            home.supportFragmentManager.findFragmentById(R.id.fragment_container) != page -> {
                assertFits(screen, home.window.decorView)
                home.onBackPressedDispatcher.onBackPressed()
            }
        }
        // This lets dismissal, finish or Back settle before the next entry.
        Launcher.waitFor(500) { null }
    }

    @Test fun eachScreenFitsAPhone() {
        // Launches at most six screens from the launcher, and the last must be the home.
        val home = Launcher.launch(6).last().activity as FragmentActivity
        val root = home.window.decorView
        Launcher.waitFor(2000) { null }
        assertFits("the home", root)
        // The drawer opens by touching the toolbar's navigation ImageButton, the first shown one
        // with a click listener.
        val openDrawer = { touch(views(root).first { it.isShown && it is ImageButton && it.parent is Toolbar && it.hasOnClickListeners() }) }
        openDrawer()
        val menu = views(home.findViewById(R.id.navigationView)!!).first { it is DrawerRecyclerView } as RecyclerView
        // the open drawer covers the page
        assertFits("the drawer", home.findViewById(R.id.navigationView)!!)
        // Each entry is named by its row's first visible text; only laid-out rows have holders, so
        // every row must be bound when the drawer first opens.
        val entries = (0 until menu.adapter!!.itemCount).map { Launcher.visibleTexts(menu.findViewHolderForAdapterPosition(it)!!.itemView).first() }
        for ((position, entry) in entries.withIndex()) {
            // Touching an entry closes the drawer, so it is opened again before every entry but
            // the first.
            if (position > 0) openDrawer()
            touch(menu.findViewHolderForAdapterPosition(position)!!.itemView)
            val page = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            assertTrue("$entry did not open its page", page.isResumed)
            assertFits(entry, root)
            touchFirstRow(home, entry, page)
        }
        openDrawer()
        // the drawer header's settings button
        touch(home.findViewById<ViewGroup>(R.id.drawerHeaderFrame)!!.let { it.getChildAt(it.childCount - 1) })
        assertFits("the settings", root)
        // the drawer's station switcher: the other station's logo opens its home (layout 2 for the second station)
        openDrawer()
        // The switcher's first child is the logo of a station other than the current one.
        touch(home.findViewById<RecyclerView>(R.id.station_list)!!.getChildAt(0))
        // The tap queues the switch activity, and Launcher.launch follows at most two screens from
        // it.
        val other = Launcher.launch(2, first = shadowOf(home.application).nextStartedActivity).last().activity
        Launcher.waitFor(2000) { null }
        assertFits("the other station's home", other.window.decorView)
        // Comparing with an empty string fails with every fault in the message at once.
        assertEquals("on a 360x740 dp phone", "", found.joinToString("\n"))
    }

    companion object {
        /**
         * Robolectric's native graphics read the system fonts from the classpath's first `fonts/` folder, and the app's
         * own `fonts` package comes before the jar that holds them: the fonts are put where the test classes are.
         */
        @BeforeClass @JvmStatic fun systemFonts() {
            // Returns early when the fonts are not inside a jar, meaning they are already in a
            // folder on the classpath.
            val jar = PhoneScreensFitTest::class.java.classLoader.getResource("fonts/DroidSans.ttf")!!.toURI().takeIf { it.scheme == "jar" } ?: return
            // The fonts folder goes under the root of the test classes.
            val fonts = Paths.get(PhoneScreensFitTest::class.java.getResource("/")!!.toURI()).resolve("fonts")
            // The jar is opened as a zip file system, and use closes it once the fonts are copied.
            FileSystems.newFileSystem(jar, emptyMap<String, Any>()).use { zip ->
                Files.createDirectories(fonts)
                Files.list(zip.getPath("fonts")).forEach { Files.copy(it, fonts.resolve(it.fileName.toString()), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
    }
}
