package app.schedule2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * What the day schedule page lists: the schedule feature's feed, served by the feed stand-in, read by
 * ScheduleFeedRepo into each day's episodes in start order (the page asks the repo for its day).
 */
@RunWith(RobolectricTestRunner::class)
class DayScheduleFeedTest {
    private val server = FeedServer()

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        // The repo is a process-wide object, so its feed is cleared for the next test.
        ScheduleFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * Calendar months are zero-based constants, and noon keeps the chosen date away from midnight
     * in the default time zone.
     */
    private fun dayOfYear(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { set(year, month, day, 12, 0) }.get(Calendar.DAY_OF_YEAR)

    @Test fun listsTheServedEpisodesOfEachDayInStartOrder() {
        val feature = Startup.Station.Feature().apply {
            id = "schedule"
            url = server.baseUrl() + "/feeds/kebuena/schedule.json"
        }
        ScheduleFeedRepo.init(feature)
        // Runs the work init posted to the main looper before the feed is loaded.
        shadowOf(Looper.getMainLooper()).idle()
        // the controller loads the schedule with the station's other content feeds
        ScheduleFeedRepo.getFeed()!!.load()

        val day = dayOfYear(2026, Calendar.MARCH, 12)
        // The feed loads asynchronously and delivers on the main looper, so the loop idles it
        // every 20 ms until the day fills or 10 s pass.
        val end = System.currentTimeMillis() + 10_000
        while (ScheduleFeedRepo.getEpisodesForDay(day).isEmpty()) {
            assertTrue("timed out waiting for the schedule feed", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // the feed lists the afternoon show first; the day starts with the morning show
        assertEquals(listOf("ep-0312-despierta", "ep-0312-tarde"), ScheduleFeedRepo.getEpisodesForDay(day).map { it.episodeId })
        // Adding one to the day of the year stays in the same year here.
        assertEquals(listOf("ep-0313-despierta"), ScheduleFeedRepo.getEpisodesForDay(day + 1).map { it.episodeId })
        assertTrue(ScheduleFeedRepo.getEpisodesForDay(day + 2).isEmpty())
        // only the episode with catch-up audio is in the series' catch-up
        assertEquals(listOf("ep-0312-despierta"), ScheduleFeedRepo.getCatchupForSeries("despierta").map { it.episodeId })
    }
}
