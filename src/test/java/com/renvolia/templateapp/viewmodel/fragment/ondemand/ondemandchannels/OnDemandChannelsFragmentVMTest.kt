/*
 * Checks the on-demand channels view model against the startup that a local feed server serves.
 * The load call turns a feature id into its feeds and shows the channels page on the host. The
 * channel listener then turns a tapped feed into an on-demand page request. Host implements the
 * page navigator and only records each showPageWithContent call as page, feature id and feed id,
 * so the tests compare those triples. setUp runs in a fixed order: start the server, start
 * providers, load the startup, then pick the station the feature ids belong to.
 */
package com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandchannels

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The on-demand channels page: the served startup's on-demand feature lists its podcast feeds as channels,
 * and a tap on a channel asks the host for that channel's episode page.
 */
@RunWith(RobolectricTestRunner::class)
class OnDemandChannelsFragmentVMTest {
    /**
     * The no-argument server serves its own files, and the ids asserted below (podcasts, podcast1,
     * kebuena) come from them.
     */
    private val server = FeedServer()

    /** The page host: records the pages the view model asks for. */
    private class Host : PageNavigator {
        override var station: NavigationView2? = null
        override var feature: Feature? = null
        override var feed: Feed? = null
        override val listeners = arrayListOf<PageNavigator.PageListener>()
        // Each entry is page, feature id and feed id; the content argument is dropped, so these
        // tests cannot see it.
        val shown = mutableListOf<Triple<Page, String?, String?>>()
        override fun <ContentType> showPageWithContent(page: Page, feature: Feature?, feed: Feed?, content: ContentType?) {
            shown.add(Triple(page, feature?.id, feed?.id))
        }
        override fun setPage(page: Page?) {}
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        // Feature lookups go through the current station, so it is chosen before any view model
        // loads; the !! fails setup when providers left no bootstrap state.
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun listsTheFeatureFeedsAndOpensAChannelsEpisodes() {
        val host = Host()
        val vm = OnDemandChannelsFragmentVM()
        vm.load("podcasts", host)

        assertEquals(listOf("podcast1"), vm.feeds.value?.map { it.id })
        // single() also proves that load asks for exactly one page, with no feed yet.
        assertEquals(Triple(Page.ON_DEMAND_CHANNELS, "podcasts", null), host.shown.single())

        vm.channelListener.onChannelClick(vm.feeds.value!!.single())
        assertEquals(Triple(Page.ON_DEMAND, "podcasts", "podcast1"), host.shown.last())
    }

    @Test fun anUnknownFeatureListsNothingAndOpensNothing() {
        val host = Host()
        val vm = OnDemandChannelsFragmentVM()
        vm.load("nosuchfeature", host)

        assertNull(vm.feeds.value)
        // A blank Feed is clicked. The recorded pages still hold only the first request, which
        // shows that an unknown feature leaves the click doing nothing, while load itself still
        // showed the channels page.
        vm.channelListener.onChannelClick(Feed())
        assertEquals(listOf(Page.ON_DEMAND_CHANNELS), host.shown.map { it.first })
    }
}
