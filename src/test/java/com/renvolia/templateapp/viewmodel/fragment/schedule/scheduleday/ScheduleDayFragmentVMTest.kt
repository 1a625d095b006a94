/*
 * Checks the day schedule view model against the served startup. The schedule feature is taken
 * from the startup and its feed is loaded through ScheduleFeedRepo. Once the repo holds episodes
 * for a day, loadDay fills the view model's feature and episodes. The episode callback then asks
 * the host for the detail page, passing the day and the episode's index as content, which Host
 * records in place of a feed id. ScheduleFeedRepo must be initialised and loaded before the view
 * model reads it, and it is cleaned first on tear-down.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.util.Calendar
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The day schedule page: the served schedule's episodes of the page's day, in start order; a tap on an
 * episode asks the host for the show detail page with the day and the episode's place in it.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleDayFragmentVMTest {
    private val server = FeedServer()

    private class Host : PageNavigator {
        override var station: NavigationView2? = null
        override var feature: Feature? = null
        override var feed: Feed? = null
        override val listeners = arrayListOf<PageNavigator.PageListener>()
        // Entries are page, feature id and content; for the detail page the content is the day and
        // index pair.
        val shown = mutableListOf<Triple<Page, String?, Any?>>()
        override fun <ContentType> showPageWithContent(page: Page, feature: Feature?, feed: Feed?, content: ContentType?) {
            shown.add(Triple(page, feature?.id, content))
        }
        override fun setPage(page: Page?) {}
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
    }

    @After fun tearDown() {
        ScheduleFeedRepo.cleanUp()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    private fun dayOfYear(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { set(year, month, day, 12, 0) }.get(Calendar.DAY_OF_YEAR)

    @Test fun listsTheDaysEpisodesAndOpensTheTappedShow() {
        val feature = StartupFeedRepo.startup!!.stations!!.first { it.stationId == "kebuena" }.getFeatureById("schedule")!!
        ScheduleFeedRepo.init(feature)
        ScheduleFeedRepo.getFeed()!!.load()
        val day = dayOfYear(2026, Calendar.MARCH, 12)
        // The feed is loaded by the repo, so the test polls the repo until the day has episodes
        // before the view model reads them.
        AppProcess.waitFor("the schedule feed") { ScheduleFeedRepo.getEpisodesForDay(day).isNotEmpty() }

        val host = Host()
        val vm = ScheduleDayFragmentVM()
        vm.loadDay(day, host)

        assertEquals("schedule", vm.feature?.id)
        assertEquals(listOf("ep-0312-despierta", "ep-0312-tarde"), vm.episodes?.map { it.episodeId })

        vm.emptyStateCallback.onEpisodeClick(vm.episodes!![1])
        // Index 1 is the second episode, ep-0312-tarde, and the content is Pair(day, 1), not the
        // episode itself.
        assertEquals(Triple(Page.SCHEDULE_DETAIL, "schedule", Pair(day, 1)), host.shown.single())
    }
}
