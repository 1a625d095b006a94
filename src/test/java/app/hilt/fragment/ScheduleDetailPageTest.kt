/*
 * Follows a show from the day schedule to its detail page without the real activities. setUp loads
 * the schedule feature of the station from the local server and polls until the test day has
 * episodes. The day page view model is given a Host navigator, and a click on its first episode
 * records the content it asks SCHEDULE_DETAIL to open with. That content, a day of the year and an
 * episode index, drives the pager view model, whose episodes reach a ViewPager2 through
 * setScheduleDetailItems. The fragment the adapter creates for that index supplies the day and
 * index the detail view model loads.
 */
package app.hilt.fragment

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.controller.obtainViewModel
import app.core2.Core
import app.home.sections.setScheduleDetailItems
import app.ids.AppBootstrap
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.schedule.detail.ScheduleDetailAdapter
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM
import feedserver.FeedServer
import java.util.Calendar
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A show picked in the day schedule opens the schedule activity's detail pager on that show. */
@RunWith(RobolectricTestRunner::class)
class ScheduleDetailPageTest {
    private val server = FeedServer()

    // the home activity's navigator, as the day page sees it: it records the page asked for
    private class Host : PageNavigator {
        // These members are required by PageNavigator; the test never reads them.
        override var station: NavigationView2? = null
        override var feature: Feature? = null
        override var feed: Feed? = null
        override val listeners = arrayListOf<PageNavigator.PageListener>()
        // The content of the last SCHEDULE_DETAIL request; it stays null until the day page asks
        // for that page.
        var content: Any? = null
        override fun <ContentType> showPageWithContent(page: Page, feature: Feature?, feed: Feed?, content: ContentType?) {
            // Requests for other pages are ignored, so content reflects only the detail request.
            if (page == Page.SCHEDULE_DETAIL) this.content = content
        }
        override fun setPage(page: Page?) {}
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
        // The schedule feature of the chosen station in the loaded startup; first throws if the
        // station is missing, and !! fails if it has no schedule feature.
        val feature = StartupFeedRepo.startup!!.stations!!.first { it.stationId == "kebuena" }.getFeatureById("schedule")!!
        ScheduleFeedRepo.init(feature)
        ScheduleFeedRepo.getFeed()!!.load()
        // Polls until the loaded feed yields episodes for day. The property is set in the
        // constructor, so it is ready here even though it is declared below.
        AppProcess.waitFor("the schedule feed") { ScheduleFeedRepo.getEpisodesForDay(day).isNotEmpty() }
    }

    @After fun tearDown() {
        // Tears down in reverse order of setup, with the schedule repository before Core and the
        // server last.
        ScheduleFeedRepo.cleanUp()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * The day-of-year number of the fixed date set here, at noon in the default time zone. Only
     * DAY_OF_YEAR is read, so the current seconds Calendar keeps do not matter.
     */
    private val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 13, 12, 0) }.get(Calendar.DAY_OF_YEAR)

    @Test fun aPickedShowOpensItsDetailPageWithItsTitleAndEpisodes() {
        // the show is picked in the day schedule
        val host = Host()
        val dayPage = ScheduleDayFragmentVM()
        dayPage.loadDay(day, host)
        // Clicks through emptyStateCallback on the first episode; the !! fails if loadDay found
        // nothing for the day.
        dayPage.emptyStateCallback.onEpisodeClick(dayPage.episodes!![0])
        // The day page passes a Pair of day of year and episode index; the cast fails the test if
        // the content is anything else.
        val (pickedDay, startIdx) = host.content as Pair<*, *>

        // the schedule activity's pager page: the day's shows, starting at the picked one
        val pagerVM = obtainViewModel(this, ScheduleDetailPagerFragmentVM::class)
        // Loads the pager for the picked day, starting at the picked episode, with no listener.
        pagerVM.loadPager(startIdx as Int, pickedDay as Int, null)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val parent = Fragment()
        activity.supportFragmentManager.beginTransaction().add(parent, "pager").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = ViewPager2(activity)
        // Installs a ScheduleDetailAdapter on the pager from the pager view model's episodes,
        // start index, day and listener.
        pager.setScheduleDetailItems(pagerVM.episodes, pagerVM.startIndex, pagerVM.dayOfTheYear, pagerVM.listener)
        val adapter = pager.adapter as ScheduleDetailAdapter
        // The adapter holds a single page for the picked day.
        assertEquals(1, adapter.itemCount)
        // Creating the fragment for the picked index shows which day and episode that page will
        // open.
        val page = adapter.createFragment(startIdx) as ScheduleDetailFragment
        assertEquals(pickedDay, page.dayOfTheYear)
        assertEquals(0, page.episodeIdx)
        // The activity is torn down and the looper idled before the detail view model is obtained,
        // so nothing of the pager's activity is still pending.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        // the detail page of that show: its title and its earlier episodes to catch up on
        val detail = obtainViewModel(this, ScheduleDetailFragmentVM::class)
        // Loads from the fragment's day and index, so the title and the catch-up episode ids come
        // from the schedule feed for that show.
        detail.loadEpisode(page.dayOfTheYear, page.episodeIdx)
        assertEquals("Despierta con La Kebuena", detail.episodeTitle)
        assertEquals(listOf("ep-0312-despierta"), detail.catchupEpisodes?.map { it.episodeId })
    }
}
