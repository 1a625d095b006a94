/*
 * Checks OnDemandFragmentVM against a local feed server: binding a channel through a stub
 * PageNavigator, refreshing to load the channel's podcast feed, and playing one episode through an
 * ODItemVM row. setUp sets the SAX parser property, starts the server, boots the app on a current
 * station, initialises ODFeedRepo from the startup feed and configures the PlaybackController;
 * tearDown undoes these. Host records each page it is given, and Page1 counts view-model bindings.
 * Both ignore everything else. Feed loading is asynchronous, so the tests observe LiveData and
 * poll with AppProcess.waitFor.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.share.ShareSheet
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import download.DownloadManager2
import download.DownloadRequest
import feedserver.FeedServer
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The on-demand episode page: a channel's episodes from its podcast feed, and play on one of them. */
@RunWith(RobolectricTestRunner::class)
class OnDemandFragmentVMTest {
    private companion object { const val SAX_FACTORY = "javax.xml.parsers.SAXParserFactory" }
    /**
     * Default root and port. baseUrl() builds the episode's stream URL below.
     */
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Records every setPage call, null included, so a test can read the last page shown.
     * showPageWithContent does nothing.
     */
    private class Host : PageNavigator {
        override var station: NavigationView2? = null
        override var feature: Feature? = null
        override var feed: Feed? = null
        override val listeners = arrayListOf<PageNavigator.PageListener>()
        val pages = mutableListOf<Page?>()
        override fun <ContentType> showPageWithContent(page: Page, feature: Feature?, feed: Feed?, content: ContentType?) {}
        override fun setPage(page: Page?) { pages.add(page) }
    }

    private class Page1 : OnDemandFragmentVM.OnDemandFragmentView {
        /**
         * Only checked to be above zero, so repeated bindings are fine.
         */
        var bound = 0
        override fun bindViewModel(vm: OnDemandFragmentVM) { bound++ }
        override fun showMessage(sheet: ShareSheet) {}
        override fun showActions(metadata: ActionSheetContent, actions: List<Action>) {}
        override fun showDownloadRequest(request: DownloadRequest) {}
    }

    @Before fun setUp() {
        // Set before the server starts and any feed is parsed, so the podcast feed is read with
        // DeviceSaxParserFactory.
        System.setProperty(SAX_FACTORY, DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(context)
        val components = AppBootstrap.getState()!!
        AppProcess.initialiseApp()
        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        // Needs the startup feed loaded by initialiseApp. The !! fails setUp otherwise.
        ODFeedRepo.init(StartupFeedRepo.startup!!)
        PlaybackController.init(context)
        PlaybackController.setConfig(components.playerConfig)
    }

    @After fun tearDown() {
        PlaybackController.stop()
        ODFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty(SAX_FACTORY)
    }

    // what the view model's injector sets (Hilt: OnDemandFragmentVMSetters)
    private fun pageVM() = OnDemandFragmentVM().apply {
        // Fills the fields an injector would set, from the app's shared repos.
        strings = LanguagesFeedRepo.strings
        style = TemplateAppController.style
    }

    @Test fun listsAChannelsEpisodesAndPlaysOne() {
        val host = Host()
        val page = Page1()
        val vm = pageVM()
        vm.setView(page)
        // Feature "podcasts", feed "podcast1". The host must then hold ON_DEMAND as its latest
        // page.
        vm.bindFeed("podcasts", "podcast1", host)
        assertEquals(Page.ON_DEMAND, host.pages.last())
        assertEquals("podcast1", vm.getFeed()?.id)
        assertTrue(page.bound > 0)

        // the page's pull to refresh loads the channel's podcast feed
        var episodes: List<ODItem>? = null
        // Keeps the latest list. observeForever needs no lifecycle, which is why the observer is
        // removed at the end.
        val observer = Observer<List<ODItem>> { episodes = it }
        vm.items.observeForever(observer)
        vm.refreshListener!!.onAction()
        // Two waits: loading ending does not by itself guarantee the observer has already received
        // the list.
        AppProcess.waitFor("the end of loading") { vm.loading.value == false }
        AppProcess.waitFor("the episodes") { !episodes.isNullOrEmpty() }
        // single() fails the test unless the feed yields exactly one episode.
        val episode = episodes!!.single()
        assertEquals("Episodio 1: Entrevista", episode.title)

        // play on the episode's row
        val url = "${server.baseUrl()}/streams/ep1.mp3"
        // Registers the episode's URL with the shadow player, 60 s long, or preparing it would
        // have no media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // The row's dependencies are set by hand: strings, the PlaybackController singleton as
        // player, and DownloadManager2.
        val row = ODItemVM().apply {
            strings = LanguagesFeedRepo.strings
            player = PlaybackController
            downloadManager = DownloadManager2
        }
        // Bound with the episode and the whole list it came from.
        row.bind(Startup.LayoutType.THEME_ONE, episode, episodes!!)
        row.onPlayClick()
        val action = PlayerService::class.java.name + ".action.PLAY"
        // The service is started and bound by hand, as in the player tests.
        Robolectric.buildService(PlayerService::class.java, Intent(context, PlayerService::class.java).setAction(action)).create().bind()
        AppProcess.waitFor("the episode playing") { PlaybackController.playbackState == PlaybackState.PLAYING }
        // assertSame: the controller's current item must be this exact ODItem instance, not an
        // equal copy.
        assertSame(episode, PlaybackController.currentService)
        assertTrue(row.isAvailableOn(episode))
        vm.items.removeObserver(observer)
    }

    @Test fun anUnknownChannelListsNothing() {
        val host = Host()
        val vm = pageVM()
        // A feed id that the startup feed does not define.
        vm.bindFeed("podcasts", "nosuchfeed", host)
        assertEquals(null, vm.getFeed())
        // Null rather than an empty list: nothing has been posted yet.
        assertEquals(null, vm.items.value)
        // a refresh of an unknown channel ends without loading anything
        vm.refreshListener!!.onAction()
        AppProcess.waitFor("the end of loading") { vm.loading.value == false }
        assertEquals(null, vm.items.value)
    }
}
