/*
 * Drives the on-demand page's view models, list views and row bindings against the local feed
 * server. Setup points SAXParserFactory at DeviceSaxParserFactory, initialises the app with
 * "kebuena" as the current station and fills ODFeedRepo from the startup feed. tearDown undoes
 * these steps in reverse. The episodes helper loads channel "podcast1" of feature "podcasts" into
 * an EmptyStateODItemRecyclerView and returns its OnDemandAdapter, which the list, row and
 * playback tests reuse. The search helper runs an episode search and waits until loading ends.
 * Navigation is checked through OnDemandNavigator and FeatureNavigator.
 */
package app.ondemand

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.channellist.ChannelListAdapter
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.OdChannelListItemBinding2
import app.databinding.OdListItemBinding2
import app.home.sections.bindItems
import app.home.sections.bindOnDemandItems
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.media.ResolvableSource
import app.navigation.FeatureNavigator
import app.navigation.NavigationView2
import app.navigation.OnDemandNavigator
import app.share.ShareSheet
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM
import download.DownloadRequest
import feedserver.FeedServer
import java.lang.reflect.Proxy
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The on-demand activity's page: a channel's episodes listed in its episode list, its rows, and the episode search. */
@RunWith(RobolectricTestRunner::class)
class OnDemandPageTest {
    /**
     * The system property that SAXParserFactory.newInstance checks first for the factory class to
     * create.
     */
    private companion object { const val SAX_FACTORY = "javax.xml.parsers.SAXParserFactory" }
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Already RESUMED, so the list bindings that observe LiveData through this owner are active.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    // the activity, as the view model sees it: it opens no other page here
    private val activity = object : OnDemandActivityVM.OnDemandView {
        // The view model bound to this activity view, so the test can check that setView bound it.
        var bound: OnDemandActivityVM? = null
        override fun bindViewModel(vm: OnDemandActivityVM) { bound = vm }
        override fun onClose() {}
        override fun onBackPressed() {}
    }
    /**
     * A proxy for NavigationView2 that returns null from every call.
     */
    private val navigationView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationView2::class.java)) { _, _, _ -> null } as NavigationView2

    @Before fun setUp() {
        // Set before the app is initialised so that XML parsing during setup goes through
        // DeviceSaxParserFactory. tearDown clears it again.
        System.setProperty(SAX_FACTORY, DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(context)
        val components = AppBootstrap.getState()!!
        AppProcess.initialiseApp()
        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        // The on-demand repository is filled from the startup feed that initialiseApp loaded.
        ODFeedRepo.init(StartupFeedRepo.startup!!)
    }

    @After fun tearDown() {
        ODFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty(SAX_FACTORY)
    }

    /**
     * An empty attribute set gives the list its default attributes.
     */
    private fun listView() = EmptyStateODItemRecyclerView(context, Robolectric.buildAttributeSet().build())

    /** The channel's page with its episodes loaded into its list, as the episode list binds them */
    private fun episodes(list: EmptyStateODItemRecyclerView = listView(), beforeLoad: () -> Unit = {}): OnDemandAdapter {
        // Binds the page to the channel through OnDemandNavigator and binds the list to the page's
        // items before anything is loaded. beforeLoad therefore sees the list empty.
        // observeForever activates the items, and refreshListener starts the load. The helper then
        // waits until the list's adapter has at least one row and returns that adapter.
        val page = OnDemandFragmentVM().apply { strings = LanguagesFeedRepo.strings; style = TemplateAppController.style }
        page.bindFeed("podcasts", "podcast1", OnDemandNavigator)
        list.bindItems(page.getFeature(), page.getFeed(), page.items, null, owner, page.itemListener)
        beforeLoad()
        page.items.observeForever {}
        page.refreshListener!!.onAction()
        AppProcess.waitFor("the episodes") { (list.odItemRecyclerView!!.adapter?.itemCount ?: 0) > 0 }
        return list.odItemRecyclerView!!.adapter as OnDemandAdapter
    }

    @Test fun theActivityListsAChannelsEpisodes() {
        // the activity opens the channel's page: the navigator now leads to it
        val vm = OnDemandActivityVM()
        // what the live indicator's injector sets (Hilt: LiveIndicatorVMFactory)
        vm.toolbar.viewModel.liveIndicatorViewModel.player = media.PlaybackController
        vm.setView(activity)
        // Opening the page binds the view model to the activity view and points OnDemandNavigator
        // at feed podcast1.
        vm.openPage("podcasts", "podcast1", navigationView)
        assertEquals(vm, activity.bound)
        assertEquals("podcast1", OnDemandNavigator.feed?.id)

        // the page inside it loads the channel's feed through the activity's navigator; its episode list follows
        // its items
        val list = listView()
        val noData = list.lytNoData!!
        // Runs before the load: the toolbar already shows the channel's title, and the empty-state
        // view is showing.
        val adapter = episodes(list) {
            assertEquals(OnDemandNavigator.feed?.title, vm.toolbar.viewModel.titleLiveData.value)
            assertEquals(View.VISIBLE, noData.visibility)
        }
        assertEquals(listOf("Episodio 1: Entrevista"), adapter.items.map { it.title })
        // Once the episode is listed, the empty-state view is hidden.
        assertEquals(View.GONE, noData.visibility)
    }

    @Test fun anEpisodeRowShowsItsTitleAndDate() {
        val adapter = episodes()

        // the row the adapter binds for the first episode
        val row = OdListItemBinding2(null, LayoutInflater.from(context).inflate(LayoutIds.ON_DEMAND_ITEM_THEME_ONE, null))
        // Binds the first episode into the theme-one row, the same as the adapter would for
        // position 0.
        adapter.onBindViewHolder(OnDemandAdapter.ThemeOneViewHolder(row), 0)
        row.executePendingBindings()
        assertEquals("Episodio 1: Entrevista", row.titleText.text.toString())
        // The date text is expected in day, short month and year form, taken from the episode in
        // the feed.
        assertEquals("1 Jan 2024", row.subtitleText.text.toString())
    }

    @Test fun anEpisodesPlayButtonPlaysTheEpisode() {
        val adapter = episodes()
        val row = OdListItemBinding2(null, LayoutInflater.from(context).inflate(LayoutIds.ON_DEMAND_ITEM_THEME_ONE, null))
        adapter.onBindViewHolder(OnDemandAdapter.ThemeOneViewHolder(row), 0)
        row.executePendingBindings()

        // the button takes no tap of its own: the tap is the row's, whose listener plays the episode
        assertFalse(row.playButton.isClickable)
        row.root.performClick()
        assertEquals("Episodio 1: Entrevista", PlaybackController.currentService?.title)
        // The episode's media URL is read from the resolvable source's fallback request.
        assertEquals("http://127.0.0.1:8765/streams/ep1.mp3", (PlaybackController.currentSource as ResolvableSource).getFallbackRequest()?.mediaUrl)
        // the player back on the station, as the start leaves it
        PlaybackController.setQueue(listOf(TemplateAppController.currentStation!!), 0)
    }

    @Test fun aChannelRowShowsItsTitleAndEpisodesAndOpensTheChannel() {
        // Loads the channel's episodes first, before the channel row is bound.
        episodes()
        val feature = TemplateAppController.getFeatureById("podcasts")!!
        val channel = feature.getFeedById("podcast1")!!
        val opened = mutableListOf<Startup.Station.Feed>()
        val channels = ChannelListAdapter(context, owner, Startup.LayoutType.THEME_ONE, LanguagesFeedRepo.strings,
            TemplateAppController.style, listOf(channel), feature, object : ChannelListAdapter.ChannelClickListener {
                override fun onChannelClick(channel: Startup.Station.Feed) { opened.add(channel) }
            })

        // the theme-one channel row the channel list binds
        val row = OdChannelListItemBinding2(object : DataBindingComponent {}, LayoutInflater.from(context).inflate(LayoutIds.od_channel_item_theme_one, null))
        channels.onBindViewHolder(ChannelListAdapter.ThemeOneViewHolder(row), 0)
        row.executePendingBindings()
        assertEquals("El Show", row.titleText.text.toString())
        // the episode count the channel has in the on-demand feed
        assertTrue(row.descriptionText.text.startsWith("1 "))
        assertEquals(View.VISIBLE, row.descriptionText.visibility)

        row.root.performClick()
        // A tap on the row calls the click listener once, with the channel.
        assertEquals(listOf(channel), opened)
    }

    private class SearchPage : OnDemandSearchFragmentVM.View2 {
        /**
         * Counts bindViewModel calls, so the search helper can check the view model bound exactly
         * once.
         */
        var bound = 0
        override fun bindViewModel(vm: OnDemandSearchFragmentVM) { bound++ }
        override fun showShareIntent(shareSheet: ShareSheet) {}
        override fun showActions(metadata: ActionSheetContent, actions: List<Action>) {}
        override fun startDownload(downloadRequest: DownloadRequest) {}
    }

    private fun search(query: String): Pair<OnDemandSearchFragmentVM, EmptyStateODItemRecyclerView> {
        val vm = OnDemandSearchFragmentVM()
        val page = SearchPage()
        vm.setView(page)
        // Searches feature "podcasts" through OnDemandNavigator. The result list is bound
        // afterwards, with bindOnDemandItems, to the view model's items.
        vm.search(query, "podcasts", OnDemandNavigator)
        assertEquals(1, page.bound)
        val list = listView()
        list.bindOnDemandItems(vm.feature, vm.feed, vm.items.liveData, null, owner, vm.listener)
        // Waits until the view model's loading flag is false, not merely unset.
        AppProcess.waitFor("the search to end") { vm.loading.value == false }
        return vm to list
    }

    @Test fun theSearchFindsAnEpisodeByItsTitle() {
        val (vm, list) = search("Entrevista")
        assertEquals(listOf("Episodio 1: Entrevista"), vm.items.liveData!!.value!!.map { it.title })
        // The result reaches the list's adapter later than the view model's items, so the test
        // waits for the row.
        AppProcess.waitFor("the result row") { list.odItemRecyclerView!!.adapter?.itemCount == 1 }
        // The status text starts with the number of results.
        assertTrue(vm.statusText.value!!.startsWith("1 "))
        assertEquals("Entrevista", vm.query)
    }

    @Test fun thePodcastsPageOnTheHomeScreenOpensTheSearchPage() {
        // the home screen's navigator: the search page it is asked to show (HomeActivity shows OnDemandSearchFragment)
        val searches = mutableListOf<Any?>()
        // The proxy records the arguments of each searchOnDemand call and returns null for every
        // call.
        FeatureNavigator.station = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationView2::class.java)) { _, method, args ->
            if (method.name == "searchOnDemand") searches.addAll(args)
            null
        } as NavigationView2
        val page = OnDemandFragmentVM().apply { strings = LanguagesFeedRepo.strings; style = TemplateAppController.style }
        page.bindFeed("podcasts", "podcast1", FeatureNavigator)

        page.searchListener.onQueryTextSubmit("Entrevista")
        // Cleared before the assertion, so the proxy is gone from the shared navigator even when
        // the assertion fails.
        FeatureNavigator.station = null
        // The navigator receives the query and then the feature id.
        assertEquals(listOf<Any?>("Entrevista", "podcasts"), searches)
    }

    @Test fun aSearchWithoutMatchesShowsTheEmptyState() {
        val (vm, list) = search("ninguno")
        assertEquals(emptyList<Any>(), vm.items.liveData!!.value!!)
        assertTrue(vm.statusText.value!!.startsWith("0 "))
        // With no results the list shows its empty-state view.
        assertEquals(View.VISIBLE, list.lytNoData!!.visibility)
    }
}
