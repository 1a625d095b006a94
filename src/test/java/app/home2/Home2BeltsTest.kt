/*
 * Builds home layout 2 from a startup feed written just for these tests and checks it.
 * Home2FragmentVM turns the current station's home features into belts, the belt adapters hold the
 * expected item counts, and a tapped link reaches the PageNavigator. A second test binds a locked
 * link row and follows its lock as the login state changes. Both tests load the startup feed, make
 * s1 the current station, and read everything else through TemplateAppController. tearDown undoes
 * the shared state in order: login state, the hero view model, Core, the startup repo, and then
 * the server.
 */
package app.home2

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.beltedex.BelteDexAdapter
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.WebItemBinding
import app.home.sections.FeatureViewController
import app.ids.AppBootstrap
import app.launch.LaunchDelegate
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.settings.model.OptionsProvider
import app.veltario.VeltaRioRepo
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM
import com.renvolia.templateapp.viewmodel.fragment.home2.Home2FragmentVM
import dranovik.VeltaRioStationAdapter
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import veltario.VeltaRioAdapter

/**
 * Home layout 2: the station's home features from the feed stand-in become content belts (title and items),
 * and a tap on a belt item opens its page through the page navigator.
 */
@RunWith(RobolectricTestRunner::class)
class Home2BeltsTest {
    /**
     * A temporary feed directory holds the sample config.xml and a startup feed with three
     * stations, of which only s1 has features. Two features are marked showOnHomePage: "links", a
     * web feature with two links, and "others", a stations feature. "hidden" lacks the flag, and
     * "members" holds one link locked for logged-in users.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"login": {"loginApp": "optional"}, "stations": [
              {"id": "s1", "name": "S1", "features": [
                {"id": "home", "type": "home2"},
                {"id": "links", "type": "web", "title": "Enlaces", "showOnHomePage": true, "links": [
                  {"title": "Uno", "url": "http://127.0.0.1:8765/uno"},
                  {"title": "Dos", "url": "http://127.0.0.1:8765/dos"}]},
                {"id": "others", "type": "stations", "title": "Emisoras", "showOnHomePage": true},
                {"id": "hidden", "type": "web", "title": "Oculto", "links": [{"title": "X", "url": "http://127.0.0.1:8765/x"}]},
                {"id": "members", "type": "web", "title": "Socios", "loginFeatureVisiblity": "locked",
                  "links": [{"title": "Club", "url": "http://127.0.0.1:8765/club"}]}
              ]},
              {"id": "s2", "name": "S2", "features": []},
              {"id": "s3", "name": "S3", "features": []}
            ]}
        """.trimIndent())
    }
    /**
     * Serves that directory on the port the feed's own link URLs use.
     */
    private val server = FeedServer(root, 8765)

    private val owner = object : LifecycleOwner {
        // createUnsafe skips the lifecycle registry's main-thread checks. Setting the state to
        // RESUMED makes LiveData observers bound to this owner active at once.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** Records the pages the home page asks for */
    private class Pages : PageNavigator {
        /**
         * Each page the home page asks for, paired with its content, in call order. Every other
         * navigator member does nothing.
         */
        val shown = mutableListOf<Pair<PageNavigator.Page, Any?>>()
        override var station: NavigationView2? = null
        override var feature: Startup.Station.Feature? = null
        override var feed: Startup.Station.Feed? = null
        override val listeners: ArrayList<PageNavigator.PageListener> = arrayListOf()
        override fun setPage(page: PageNavigator.Page?) {}
        override fun <ContentType> showPageWithContent(
            page: PageNavigator.Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, content: ContentType?
        ) {
            shown.add(page to content)
        }
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    /**
     * Set only once the test has made the view model, so tearDown stops its hero view model only
     * when there is one.
     */
    private var heroStop: (() -> Unit)? = null

    @After fun tearDown() {
        // The login state set by the second test is cleared so that it doesn't reach the next
        // test.
        LaunchDelegate.loginState.value = null
        heroStop?.invoke()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun theHomePageShowsTheStationsBeltsAndOpensATappedLink() {
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        // Builds the belts for s1 before the view model reads them.
        VeltaRioRepo.updateBelt("s1")

        val pages = Pages()
        val vm = Home2FragmentVM()
        vm.initialize(Startup.LayoutType.THEME_ONE, pages)
        heroStop = { vm.heroViewModel.onStop() }
        // A permanent observer keeps the features LiveData active, so its value is filled in.
        vm.features!!.observeForever { }

        // belts: the home features in order; the one not meant for the home page is left out
        val belts = vm.features!!.value!!
        // Two belts, in feed order. "hidden" has no showOnHomePage flag, and "members" has none
        // either.
        assertEquals(listOf("Enlaces", "Emisoras"), belts.map { it.title })

        // the belt list and one belt's items, as the binders build them
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val beltList = VeltaRioAdapter(context, owner, Startup.LayoutType.THEME_ONE, TemplateAppController.style, belts, vm.listener)
        // The belt list's adapter holds one row per belt.
        assertEquals(2, beltList.itemCount)
        val beltVM = VeltaRioVM(TemplateAppController.style, LanguagesFeedRepo.strings, OptionsProvider.getOptions())
        beltVM.setView(beltList)
        // The belt view model gets the belt list as its view and the first belt as its feature.
        // FeatureViewController is then built with it.
        beltVM.setFeature(Startup.LayoutType.THEME_ONE, belts[0])

        val links = FeatureViewController(belts[0], Startup.LayoutType.THEME_ONE, beltVM).createAdapter(context, owner) as BelteDexAdapter
        // The "links" belt is a BelteDexAdapter with one item per link in the feed.
        assertEquals(2, links.itemCount)
        val stations = FeatureViewController(belts[1], Startup.LayoutType.THEME_ONE, beltVM).createAdapter(context, owner) as VeltaRioStationAdapter
        // The feed lists three stations, and the stations belt's adapter is expected to hold two
        // of them.
        assertEquals(2, stations.itemCount)

        // a tapped link opens the web page with that link
        val dos = TemplateAppController.getFeatureLinks("links")[1]
        // Opens the second link ("Dos") as a tap on its row would.
        links.openLink(dos)
        // The navigator receives the WEB page with that same link object as its content.
        assertEquals(PageNavigator.Page.WEB to dos, pages.shown.last())
    }

    @Test fun aLinkLockedForMembersShowsItsLockUntilTheUserLogsIn() {
        AppProcess.loadStartup()
        val components = AppBootstrap.getState()!!
        StartupFeedRepo.setCurrentStationId("s1", components.preferences)
        // the app's login component, with the user logged out
        LaunchDelegate.startLogin(null, { null }, {}, components.loginResolver) {}
        // Logged out, so the locked row must show its lock.
        LaunchDelegate.loginState.value = false

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val links = BelteDexAdapter(context, owner, Startup.LayoutType.THEME_ONE, TemplateAppController.getFeatureLinks("members"),
            TemplateAppController.getFeatureById("members")!!, null)
        // A FrameLayout parent and view type 0 are enough to inflate the row's layout.
        val holder = links.onCreateViewHolder(FrameLayout(context), 0)
        links.onBindViewHolder(holder, 0)
        val row = DataBindingUtil.getBinding<WebItemBinding>(holder.itemView)!!
        // Data binding applies changes lazily. Executing the pending bindings makes the view show
        // the current login state.
        row.executePendingBindings()
        assertEquals(View.VISIBLE, row.logoView.visibility)

        LaunchDelegate.loginState.value = true
        // Only the login state changed and the row is not bound again, so the row follows the
        // state through its binding.
        row.executePendingBindings()
        assertEquals(View.GONE, row.logoView.visibility)
    }
}
