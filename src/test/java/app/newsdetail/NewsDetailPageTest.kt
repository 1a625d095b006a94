/*
 * Serves a one-station setup with a news feed from a temporary directory, loads that feed into
 * NewsFeedRepo, and checks what the news detail view model and its inflated binding show. setUp
 * fixes the XML parser, starts the server and the app's providers, loads startup, selects station
 * "s1" and waits until the feed holds two items. openArticle wires NewsDetailNavigator, creates
 * the view model with the fake view `page`, loads an item by id and binds an inflated layout to
 * it. Tests read the bound views, the HTML handed to the WebView, and the navigation requests
 * `page` recorded. tearDown undoes the setup in reverse.
 */
package app.newsdetail

import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.controller.obtainViewModel
import app.core2.Core
import app.databinding.NewsDetailFragmentBinding2
import app.databinding.NewsItemBinding
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.navigation.NavigationView2
import app.navigation.NewsDetailNavigator
import app.navigation.PageNavigator
import app.share.PhoneActions
import app.share.ShareSheet
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM
import com.valdavio.replicapp.kebuena.R
import feedserver.FeedServer
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The news article page (job: read a news item): an item of the feed stand-in's news feed is shown on the detail
 * page with its title, date and body; links in the body go where the feature says; an item gone shows nothing.
 * (Routing an item from the feed to the pager is NewsItemOpenTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailPageTest {
    /**
     * Lays out the directory the server serves: config.xml, a startup JSON named after the app
     * package under startup/, and the news feed under feeds/.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        // One station "s1" with one native rss feature "news" and one feed "news1": the ids setUp
        // and openArticle look up. The feed URL's port must match the server's port below, and the
        // feature title is the name expected in the link assertion.
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "news", "type": "rss", "title": "Noticias", "useNativeView": true,
               "feeds": [{"id": "news1", "title": "Noticias", "url": "http://127.0.0.1:8765/feeds/news.xml"}]}
            ]}]}
        """.trimIndent())
        // setUp waits for exactly two items, so this copied feed must hold two.
        Files.copy(Paths.get("stubs/feedserver/files/feeds/kebuena/news.xml"), dir.resolve("feeds/news.xml"))
    }
    private val server = FeedServer(root, 8765)
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Every call through this proxy returns null, so only NavigationView2 methods returning an
     * object or Unit can be called on it; a primitive return would fail to unbox.
     */
    private val station = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationView2::class.java)) { _, _, _ -> null } as NavigationView2
    /**
     * Set only when openArticle builds an activity; tearDown winds it down and skips it while
     * null.
     */
    private var activity: ActivityController<FragmentActivity>? = null

    // the detail fragment, as its view model sees it
    private val page = object : NewsDetailFragmentVM.NewsDetailView {
        var bound: NewsDetailFragmentVM? = null
        // Each navigation the view model asks for, in call order: "page <url> <feature>", "tel" or
        // "external <url>".
        val links = ArrayList<String>()
        // bound is what openArticle hands to the binding, so it is filled only when the view model
        // calls this method.
        override fun bindViewModel(vm: NewsDetailFragmentVM) { bound = vm }
        override fun onPlaybackStarted() {}
        override fun dialPhone(intent: PhoneActions) { links.add("tel") }
        override fun openExternalBrowser(url: String) { links.add("external $url") }
        override fun isFullScreen() = false
        override fun shareContent(shareSheet: ShareSheet) {}
        override fun showOptionsMenu(contentHeader: ActionSheetContent, shareSheet: List<Action>) {}
        override fun isResumed() = true
        override fun showControls() {}
        override fun openLink(url: String, featureName: String?) { links.add("page $url $featureName") }
        override fun setPlaying(isPlaying: Boolean) {}
    }

    @Before fun setUp() {
        // Set before the server starts and the feed loads so the news XML is parsed with
        // LocalNamesSaxFactory; tearDown clears it so later tests in the same JVM are unaffected.
        System.setProperty("javax.xml.parsers.SAXParserFactory", LocalNamesSaxFactory::class.java.name)
        server.start()
        AppProcess.startProviders(context)
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        NewsFeedRepo.init(StartupFeedRepo.startup!!)
        // load runs on Dispatchers.IO and returns before parsing ends, hence the poll below until
        // feed "news1" holds two items.
        load(CoroutineScope(Dispatchers.IO), NewsFeedRepo.getFeedsForStation("s1")!!)
        AppProcess.waitFor("the news feed") { NewsFeedRepo.getNewsItemsForFeed("news1")?.value?.size == 2 }
    }

    @After fun tearDown() {
        // Lifecycle order pause, stop, destroy; the safe calls make it a no-op in a test that
        // opened no article.
        activity?.pause()?.stop()?.destroy()
        // Runs work the destroy posted to the main looper before the repos and core it may touch
        // are torn down.
        shadowOf(Looper.getMainLooper()).idle()
        NewsFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
    }

    /** The detail page the pager shows for the item of the feed with [id]: its view model and binding. */
    private fun openArticle(id: String?): Pair<NewsDetailFragmentVM, NewsDetailFragmentBinding2> {
        // The !! lookups fail the test at once if the startup JSON lacks these ids.
        val feature = StartupFeedRepo.startup!!.getStationById("s1")!!.getFeatureById("news")!!
        val feed = feature.getFeedById("news1")!!
        NewsDetailNavigator.init(station, PageNavigator.Page.NEWS_FEEDS, feature, feed)
        val vm = obtainViewModel(null, NewsDetailFragmentVM::class)
        // Attached before loadNewsItem so the page can receive what the load triggers.
        vm.setView(page)
        // An unknown id such as "gone" leaves vm.newsItem null instead of failing, as the
        // empty-page test shows.
        vm.loadNewsItem("news", "news1", id, 360, NewsDetailNavigator, "key")
        // inflated in an activity: the page's YouTube view holds its player fragment in the activity's fragment manager
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { this.activity = it }.get()
        // The inflater carries AppTheme so theme attributes referenced by the layout resolve.
        val inflater = activity.layoutInflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme))
        val binding = NewsDetailFragmentBinding2(null, inflater.inflate(LayoutIds.fragment_news_detail, null))
        // as the fragment does: the view model is bound before the page's lifecycle starts
        binding.setViewModel(page.bound)
        // A lifecycle already RESUMED makes LiveData bound in the layout deliver at once;
        // executePendingBindings then applies the values synchronously so the views can be read
        // straight after.
        binding.lifecycleOwner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        binding.executePendingBindings()
        return vm to binding
    }

    @Test fun anArticleOfTheFeedShowsItsTitleDateAndBody() {
        // single fails unless exactly one item has this title.
        val chosen = NewsFeedRepo.getNewsItemsForFeed("news1")!!.value!!.single { it.title == "Nuevo sencillo de la semana" }
        val (vm, binding) = openArticle(chosen.id)
        // The assertion message is the date itself, so a failure shows what was formatted.
        assertTrue(vm.formattedDate!!, vm.formattedDate!!.contains("2024"))
        assertEquals("Nuevo sencillo de la semana", binding.title.text.toString())
        assertEquals(vm.formattedDate!!, binding.startDate.text.toString())
        // The body is read from the HTML last loaded into the WebView, checked with contains so
        // markup around the body tag does not matter.
        val html = shadowOf(binding.webView).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<body>Escucha el estreno en KeBuena.</body>"))
    }

    @Test fun linksInTheBodyOpenInTheAppUnlessTheFeatureSaysOutside() {
        val (vm, _) = openArticle("news-1")
        // With the feature's default, an http link opens as an in-app page named after the
        // feature, and a tel: link goes to dialPhone.
        vm.webView.callbacks.shouldOverrideUrl("http://127.0.0.1:8765/pages/gira.html")
        vm.webView.callbacks.shouldOverrideUrl("tel:5551234")
        // The flag is changed on the view model's feature object after the first two links, so
        // only the third link goes to the external browser; the order of these calls decides the
        // expected list.
        vm.feature!!.openLinksInExternalBrowser = true
        vm.webView.callbacks.shouldOverrideUrl("http://127.0.0.1:8765/pages/sencillo.html")
        assertEquals(listOf("page http://127.0.0.1:8765/pages/gira.html Noticias", "tel",
            "external http://127.0.0.1:8765/pages/sencillo.html"), page.links)
    }

    @Test fun anItemNoLongerInTheFeedShowsAnEmptyPage() {
        // An id missing from the feed: no item, an empty title and a WebView body with nothing in
        // it.
        val (vm, binding) = openArticle("gone")
        assertNull(vm.newsItem)
        assertEquals("", binding.title.text.toString())
        assertTrue(shadowOf(binding.webView).lastLoadDataWithBaseURL.data.contains("<body></body>"))
    }

    @Test fun aNewsRowOfTheHomeBeltShowsItsTitleAndATapOpensTheArticle() {
        val item = NewsFeedRepo.getNewsItemsForFeed("news1")!!.value!!.first()
        val opened = ArrayList<NewsItem>()
        val row = VeltaRioNewsItemVM()
        val view = object : VeltaRioNewsItemVM.NewsItemView {
            override fun bindViewModel(vm: VeltaRioNewsItemVM) {}
            override fun openNews(item: NewsItem) { opened.add(item) }
        }
        row.setView(view)
        // The row view model is bound with the first feed item and the theme-two layout type,
        // matching the theme-two layout inflated below.
        row.bind(Startup.LayoutType.THEME_TWO, item)
        val inflater = android.view.LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme))
        val binding = NewsItemBinding(null, inflater.inflate(LayoutIds.home_content_belt_news_item_view_theme_two, null))
        binding.setViewModel(row)
        binding.executePendingBindings()
        assertEquals(item.item.title, binding.title.text.toString())
        // the row's click frame (its first view)
        (binding.root as android.view.ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf(item), opened)
        // the view model holds its view weakly: keep it to the end
        java.lang.ref.Reference.reachabilityFence(view)
    }
}
