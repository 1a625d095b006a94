/*
 * Keeps the schedule feed's state in one singleton. init builds a feed that loads from disk and
 * then the network, and each successful emission replaces the day map, catchup data and episode
 * list. Each emission then starts a 30-second ticker on IO that finds the episode airing now,
 * publishes it on Main, rebuilds the coming-up list and restarts a second 30-second ticker that
 * publishes the current episode's percent progress. Observers are added with observeForever, so
 * every start call needs its matching stop call.
 */
package com.renvolia.templateapp.core.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.feed4.LoadingStrategy
import app.util.isGreaterThan
import com.renvolia.templateapp.core.startup.Startup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logAlert
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import java.text.ParseException
import kotlin.math.roundToInt

object ScheduleFeedRepo {

    //region P R I V A T E   P R O P E R T I E S

    private const val CURRENT_EPISODE_PROGRESS_UPDATE_INTERVAL = 30000L
    private const val CURRENT_EPISODE__MONITOR_UPDATE_INTERVAL = 30000L

    /**
     * Set by init and cleared by stopFeed; getFeed returns it as it stands.
     */
    private var feed: ScheduleFeed? = null
    private var episodes: List<Episode>? = null
    /**
     * The monitor loop compares new results to this value with equality, so it only republishes
     * when the airing episode differs.
     */
    private val currentEpisode = MutableLiveData<Episode>()
    private val comingUpEpisodes = MutableLiveData<List<Episode>>()
    private val dayToEpisodesMap = MutableLiveData<Map<Int, List<Episode>>>()
    private val seriesToCatchupMap = MutableLiveData<Map<String, List<Episode>>>()
    private val catchup = MutableLiveData<List<Episode>>()
    /**
     * Holds a rounded percent of elapsed airtime, or 0 when no episode is current.
     */
    private var currentEpisodeProgress = MutableLiveData<Int>()

    /**
     * These are non-null only while a ticker is running; the stop functions cancel the ticker and
     * reset the field to null.
     */
    private var episodeChangeMonitorChannel: ReceiveChannel<Unit>? = null
    private var episodeProgressChannel: ReceiveChannel<Unit>? = null

    //endregion


    //region P R I V A T E   F U N C S

    private fun calculateCurrentEpisode(episodes: List<Episode>): Episode? {
        // Returns the first episode in list order whose half-open window [start, end) contains
        // now. For example, with start 1000 and end 2000, a time of 1999 matches and a time of
        // 2000 does not. Episodes missing either time are skipped.
        val currentMs = System.currentTimeMillis()

        for (ep in episodes) {
            val start = ep.startTimeMs ?: null
            val end = ep.endTimeMs ?: null
            if (start == null || end == null) continue

            if (currentMs >= start && currentMs < end) {
                return ep
            }
        }

        return null
    }

    private fun generateEpisodesComingUp(episodes: List<Episode>?) {
        // A null or empty list returns before posting, so the previous coming-up value stays.
        if (episodes == null || episodes.isEmpty()) return
        val shows = ArrayList<Episode>()

        // The cutoff is the current episode's end time, or now when there is no current episode or
        // it has no end time.
        var currentEpisodeEndTime = System.currentTimeMillis()
        currentEpisode.value?.let {
            try {
                currentEpisodeEndTime = it.endTimeMs ?: System.currentTimeMillis()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        for (ep in episodes) {
            try {
                val start = ep.startTimeMs ?: null
                if (start == null) continue
                // An episode qualifies when it starts at or after the cutoff, and order is kept.
                // With a cutoff of 5000, episodes starting at 5000 and 7000 are added and one
                // starting at 4000 is not.
                if (start >= currentEpisodeEndTime) shows.add(ep)
            } catch (e: ParseException) {
                logAlert("Could not parse schedule episode date")
            }
        }

        // postValue is used because the monitor calls this function from a Dispatchers.IO
        // coroutine; the value reaches observers on the main thread.
        comingUpEpisodes.postValue(shows)
    }

    private fun startEpisodeProgressTimer() {
        // Returns while a ticker is still open, so a second loop is never stacked on a running
        // one.
        if (episodeProgressChannel?.isClosedForReceive == false) return

        // Ticks immediately, then every interval
        val channel = ticker(CURRENT_EPISODE_PROGRESS_UPDATE_INTERVAL, 0)
        episodeProgressChannel = channel

        CoroutineScope(Dispatchers.Main).launch {
            for (tick in channel) {
                val currentShow = getCurrentShow()
                val currentShowProgress = if (currentShow != null) {
                    // The total is end minus start, or 1 when the end time is missing. Example:
                    // start 0, end 3,600,000 and now 900,000 give 900,000 / 3,600,000 × 100 = 25.
                    val total = currentShow.endTimeMs?.minus(currentShow.startTimeMs ?: System.currentTimeMillis()) ?: 1L
                    val current = System.currentTimeMillis() - (currentShow.startTimeMs ?: System.currentTimeMillis())
                    val percent = current.toFloat().div(total).times(100)
                    percent.roundToInt()
                } else 0

                currentEpisodeProgress.value = currentShowProgress

            }
        }
    }

    private fun startMonitoringForEpisodeChanges(episodes: List<Episode>) {
        // Cancels any earlier monitor so only one loop runs per episode list.
        stopMonitoringForEpisodeChanges()

        // Ticks immediately, then every interval
        val channel = ticker(CURRENT_EPISODE__MONITOR_UPDATE_INTERVAL, 0)
        episodeChangeMonitorChannel = channel

        CoroutineScope(Dispatchers.IO).launch {
            for (tick in channel) {
                val ep = calculateCurrentEpisode(episodes)
                // When no episode airs (a gap) or the episode is unchanged, the loop skips this
                // tick. In that case the old currentEpisode stays and the progress timer is not
                // restarted.
                if (ep == null || ep == currentEpisode.value) continue

                withContext(Dispatchers.Main) { currentEpisode.value = ep }
                generateEpisodesComingUp(episodes)

                // The stop is required because startEpisodeProgressTimer returns early while a
                // ticker is open. The new ticker fires immediately, so progress for the new
                // episode appears without waiting 30 seconds.
                stopEpisodeProgressTimer()
                startEpisodeProgressTimer()
            }
        }
    }

    private fun stopEpisodeProgressTimer() {
        episodeProgressChannel?.cancel()
        episodeProgressChannel = null
    }

    private fun stopMonitoringForEpisodeChanges() {
        episodeChangeMonitorChannel?.cancel()
        episodeChangeMonitorChannel = null
    }

    //endregion


    //region P U B L I C   F U N C S

    fun cleanUp() {
        // Stops the feed and the episode monitor, then clears the day map, current and coming-up
        // values, and the episode list.
        stopFeed()
        stopMonitoringForEpisodeChanges()
        dayToEpisodesMap.value = null
        currentEpisode.value = null
        comingUpEpisodes.value = null
        episodes = null
    }

    fun getCatchupForSeries(seriesId: String): List<Episode> {
        return seriesToCatchupMap.value?.get(seriesId) ?: emptyList()
    }

    fun getCurrentShow(): Episode? {
        return currentEpisode.value
    }

    fun getEpisodesForDay(day: Int): List<Episode> {
        return dayToEpisodesMap.value?.get(day) ?: emptyList()
    }

    fun getFeed(): ScheduleFeed? {
        return feed
    }

    fun getRecentCatchupEpisodes(): List<Episode> {
        // Filters a copy, removing episodes that are not in the past; the catchup LiveData itself
        // is not changed.
        return catchup.value?.toMutableList()?.let {
            val result = it.toList()
            for (ep in result) {
                if (!ep.isInPast()) it.remove(ep)
            }
            return@let it
        } ?: emptyList()
    }

    fun getShowsComingUp(): List<Episode> {
        return comingUpEpisodes.value ?: emptyList()
    }

    fun init(scheduleFeature: Startup.Station.Feature) {

        val feedUrl = scheduleFeature.url ?: ""

        val config = FeedConfig(
            "ScheduleFeed",
            feedUrl
        )
        val loader = FeedLoader(config)
        // DISK_THEN_NETWORK serves the cached copy first, then the network result.
        val request = FeedRequest(provider = loader, loadingStrategy = LoadingStrategy.DISK_THEN_NETWORK)
        feed = ScheduleFeed(request)

        CoroutineScope(Dispatchers.Main).launch {
            // When feed is null, the coroutine returns without subscribing.
            val subscription = feed?.openSubscription() ?: return@launch

            // Each emission is handled in turn until the subscription closes; only successful ones
            // replace state.
            subscription.consumeEach {
                when (it.successful == true) {
                    true -> {
                        logInfo("Schedule feed refreshed successfully")

                        // Stopped before the maps and list are replaced, so the old monitor does
                        // not keep ticking over the previous episode list.
                        stopMonitoringForEpisodeChanges()

                        // The toMap and toList calls store copies rather than the feed's own
                        // collections.
                        dayToEpisodesMap.value = it.data?.dayToEpisodesMap?.toMap()
                        seriesToCatchupMap.value = it.data?.seriesToCatchupMap?.toMap()
                        catchup.value = it.data?.catchup?.toList()

                        episodes = it.data?.episodes?.toList()
                        episodes?.let {
                            val eps = it.toList()
                            // The monitor gets its own copy of the list. Its first immediate tick
                            // sets the current episode, and the progress timer is restarted from
                            // that tick.
                            startMonitoringForEpisodeChanges(eps)
                            generateEpisodesComingUp(eps)
                        }

                    }
                    else -> {
                        it.exception?.let {
                            // Failures log a warning with the exception when one is present,
                            // otherwise a verbose message.
                            it.logWarning(it, "Problem loading schedule feed")
                        } ?: logVerbose("Problem loading schedule feed")
                    }
                }
            }
        }
    }

    fun isFourteenDaySchedule(): Boolean {
        // More than 8 day keys counts as a fourteen-day schedule.
        return dayToEpisodesMap.value?.size.isGreaterThan(8)
    }

    fun isScheduleEmpty(): Boolean {
        // A map that was never set, or was cleared by cleanUp, counts as empty.
        return dayToEpisodesMap.value?.isEmpty() ?: true
    }

    fun startObservingComingUpEpisodes(observer: Observer<in List<Episode>>) {
        // observeForever ignores lifecycles, so the observer stays registered until
        // stopObservingComingUpEpisodes removes it.
        comingUpEpisodes.observeForever(observer)
    }

    fun startObservingCurrentEpisode(observer: Observer<in Episode>) {
        currentEpisode.observeForever(observer)
    }

    fun startObservingCurrentEpisodeProgress(observer: Observer<Int>) {
        currentEpisodeProgress.observeForever(observer)
    }

    fun startObservingDayToEpisodeMap(observer: Observer<Map<Int, List<Episode>>>) {
        dayToEpisodesMap.observeForever(observer)
    }

    fun stopFeed() {
        // Stops the feed before dropping the reference, so init can build a fresh one later.
        feed?.stopFeed()
        feed = null
    }

    fun stopObservingComingUpEpisodes(observer: Observer<in List<Episode>>) {
        comingUpEpisodes.removeObserver(observer)
    }

    fun stopObservingCurrentEpisode(observer: Observer<in Episode>) {
        currentEpisode.removeObserver(observer)
    }

    fun stopObservingCurrentEpisodeProgress(observer: Observer<Int>) {
        currentEpisodeProgress.removeObserver(observer)
    }

    fun stopObservingDayToEpisodeMap(observer: Observer<Map<Int, List<Episode>>>) {
        dayToEpisodesMap.removeObserver(observer)
    }

    //endregion

}
