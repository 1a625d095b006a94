/*
 * Polls a tracks feed, works out which track is playing now, which tracks were recently played and
 * when to poll next, and publishes these through LiveData. Each feed response goes through
 * handleTacksFeedResponse. It sorts the tracks newest first. It then picks the current track
 * either by matching the title and artist from the player's stream metadata or by comparing track
 * times against server time minus the buffer and feed delays. Finally it schedules the next feed
 * start with a ticker. Player METADATA events update the stored title and artist. init must run
 * before metadata sync or the delay calculation can use the player, and clearDown releases
 * everything that init set up.
 */
package com.renvolia.templateapp.core.tracks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.logCritical
import logging.logDebug
import media.PlaybackController as AudioPlayer
import com.renvolia.templateapp.core.startup.Startup
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import java.net.MalformedURLException
import java.net.URL
import urlparams.DynamicUrlParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.LoadingStrategy
import app.media.AudioEvent
import app.media.PlaybackController
import app.media.PlayerEventListener
import app.media.SourceType

object TracksFeedRepo : PlayerEventListener {

    /**
     * Thirty seconds. This is the upper bound for every computed poll interval and the retry delay
     * after a feed error.
     */
    private const val DEFAULT_UPDATE_INTERVAL = 30 * 1000L

    /**
     * Only time-based resolution fills nextTrack; title and artist resolution always leaves it
     * null.
     */
    class TrackResolveResult(
        val recentlyPlayedTracks: List<NowPlaying>? = null,
        val currentTrack: NowPlaying? = null,
        val nextTrack: NowPlaying? = null
    )

    private val currentNowPlayingData = MutableLiveData<NowPlaying>()
    private val nowPlayingListData = MutableLiveData<List<NowPlaying>>()
    private val recentlyPlayedListData = MutableLiveData<List<NowPlaying>>()
    /**
     * Holds the recently played list with the current track prepended when one was found.
     */
    private val recentlyPlayedListPlusNowPlayingData = MutableLiveData<List<NowPlaying>>()

    /**
     * Filled from METADATA events with all non-alphanumeric characters removed, so it can be
     * compared directly with feed titles stripped the same way.
     */
    private var metaDataCurrentTitle: String? = null
    private var metaDataCurrentArtist: String? = null

    private var player: PlaybackController? = null
    /**
     * Copied from the station feature in init. When false, tracks are always resolved by time.
     */
    private var syncOnMetaData = false

    /**
     * Strips everything except ASCII letters, digits and spaces, so "AC/DC!" becomes "ACDC".
     */
    private val alphanumericFilter = Regex("[^A-Za-z0-9 ]")

    var feed: TracksFeed? = null
        internal set
    internal var feedConfig: FeedRequest? = null

    /**
     * Returns the time until the current track ends, otherwise the time until the next track
     * starts, otherwise the default, capped at the default but not floored. For example, a current
     * track ending at 100000 with time 90000 gives 10000, and one ending at 200000 gives 30000.
     */
    private fun calculateFeedUpdateIntervalMs(
        currentNowPlaying: NowPlaying?,
        nextTrack: NowPlaying?, time: Long
    ): Long {
        return if (currentNowPlaying != null) {
            (currentNowPlaying.endTimeMs - time).coerceAtMost(DEFAULT_UPDATE_INTERVAL)
                .also {
                    logDebug(this, "Current track found, next poll in $it ms")
                }
        } else {
            if (nextTrack != null) {
                (nextTrack.startTimeMs - time).coerceAtMost(DEFAULT_UPDATE_INTERVAL)
                    .also {
                        logDebug(this, "No current track but next track found, next poll in $it ms")
                    }
            } else {
                DEFAULT_UPDATE_INTERVAL.also {
                    logDebug(this, "No current track or next track, next poll is default $it ms")
                }
            }
        }

    }

    /**
     * Buffered duration counts only for IP sources, and feed delay only when the current bearer is
     * a TrackStream. For example, a 5000 ms buffer plus a 10000 ms feed delay gives 15000. Without
     * a player the result is 0.
     */
    private fun getDelay(): Long {
        val playerMetaData = player
        val sourceType =
            if (playerMetaData != null) playerMetaData.currentSource?.type else null

        val bufferedDelay = if (sourceType == SourceType.IP && playerMetaData != null)
            playerMetaData.bufferedDurationMs else 0L

        val currentBearer = playerMetaData?.currentBearer
        val feedDelay =
            if (currentBearer != null && currentBearer is TrackStream) currentBearer.streamTrackFeedDelay else 0L

        val totalDelay = bufferedDelay + feedDelay

        logDebug(
            this,
            "getDelay()\nbuffer duration delay : $bufferedDelay\nfeed delay : $feedDelay\nTotal : $totalDelay"
        )

        return totalDelay
    }

    /**
     * A response with no data gives an empty list. Sorting by descending start time puts the
     * newest track first, and the resolvers rely on that order. The next poll is scheduled inside
     * syncOnMetaData or syncOnTime, not here.
     */
    internal fun handleTacksFeedResponse(result: FeedResult<TracksResponse>) {
        // sync on time unless other sync method found
        val nowPlayingList = result.data?.nowPlaying?.filterNotNull()?.sortedByDescending {
            it.startTimeMs
        } ?: arrayListOf<NowPlaying>()

        nowPlayingListData.setValue(nowPlayingList)

        val nowPlaying =
            if (syncOnMetaData && !metaDataCurrentTitle.isNullOrEmpty() && !metaDataCurrentArtist.isNullOrEmpty()) {
                logDebug(this, "Sync on meta data enabled and have title and artist, attempting to sync")
                syncOnMetaData(
                    metaDataCurrentTitle!!,
                    metaDataCurrentArtist!!,
                    nowPlayingList,
                    result.httpServerTime
                ) ?: run {
                    logDebug(this, "No track found during sync, falling back to time based sync")
                    syncOnTime(nowPlayingList, result.httpServerTime)
                }
            } else {
                logDebug(this, "Sync on meta data disabled or title and/or artist is empty, syncing on time instead")
                syncOnTime(nowPlayingList, result.httpServerTime)
            }

        setCurrentNowPlaying(nowPlaying)
    }

    /**
     * After a failed load the feed is retried after the default interval.
     */
    internal fun handleTacksFeedError() {
        startFeedIn(DEFAULT_UPDATE_INTERVAL)
    }

    /**
     * Replaces any previous feed instance before launching the start closure on the main thread.
     */
    private fun initFeed(config: FeedRequest) {
        feed = TracksFeed(config)
        CoroutineScope(Dispatchers.Main).launch(block = TracksFeedRepoInitFeedClosure())
    }

    /**
     * A track counts as current only when time falls strictly between its start and end. Because
     * the list is sorted newest first, the last match, which is the overlapping track with the
     * earliest start, wins. The next track is the one with the smallest positive start gap. For
     * example, at time 1000 the track [500,1500] is current, [1200,1800] is next with a gap of
     * 200, and [100,400] is recently played. A track starting or ending exactly at time fits none
     * of these cases.
     */
    private fun resolveTracksForTime(
        time: Long,
        nowPlayingList: List<NowPlaying>
    ): TrackResolveResult {
        val recentlyPlayedTracks = arrayListOf<NowPlaying>()
        var currentTrack: NowPlaying? = null
        var nextTrack: NowPlaying? = null

        var nextTrackTimeDifference = Long.MAX_VALUE
        nowPlayingList.forEach {
            if (it.startTimeMs < time && it.endTimeMs > time) {
                // track found
                currentTrack = it
            } else if (it.startTimeMs > time) {
                val differenceBetweenTimes: Long = it.startTimeMs - time
                if (differenceBetweenTimes < nextTrackTimeDifference) {
                    nextTrackTimeDifference = differenceBetweenTimes
                    nextTrack = it
                }
            }
            if (it.endTimeMs < time) {
                recentlyPlayedTracks.add(it)
            }
        }

        return TrackResolveResult(recentlyPlayedTracks, currentTrack, nextTrack)
    }

    /**
     * Compares trimmed, stripped feed titles and artists with the stored metadata values. A match
     * counts only if the track has not ended by the device clock, not by server time. If several
     * tracks match, the last one in the list wins.
     */
    private fun resolveTracksForTitleAndArtist(
        currentTitle: String,
        currentArtist: String,
        nowPlayingList: List<NowPlaying>
    ): TrackResolveResult {
        val recentlyPlayedTracks = arrayListOf<NowPlaying>()
        var currentTrack: NowPlaying? = null

        // search for match, setting current track if found
        nowPlayingList.forEach {
            val trackTitle = it.title?.trim()?.let { title -> alphanumericFilter.replace(title, "") }
            if (trackTitle == currentTitle) {
                val trackArtist = it.artist?.trim()?.let { artist -> alphanumericFilter.replace(artist, "") }
                if (trackArtist == currentArtist &&
                    it.endTimeMs >= System.currentTimeMillis()
                ) {
                    currentTrack = it
                }
            }
        }

        // add all tracks with end time less than current track (if any) end time to
        // recently played list, unless no current track in which case use current time
        nowPlayingList.forEach {
            // Recently played means ending before the matched track ends, or before now when
            // nothing matched.
            val current = currentTrack
            if (current != null) {
                if (it.endTimeMs < current.endTimeMs) {
                    recentlyPlayedTracks.add(it)
                }
            } else {
                if (it.endTimeMs < System.currentTimeMillis()) {
                    recentlyPlayedTracks.add(it)
                }
            }
        }

        return TrackResolveResult(recentlyPlayedTracks, currentTrack, null)
    }

    /**
     * Skipping an equal value avoids notifying observers again when the same track is resolved on
     * each poll.
     */
    private fun setCurrentNowPlaying(nowPlaying: NowPlaying?) {
        if (nowPlaying == currentNowPlayingData.value) return

        currentNowPlayingData.setValue(nowPlaying)
    }

    /**
     * Stops any running feed, builds a new one and suspends while draining its subscription until
     * the channel closes.
     */
    internal suspend fun startFeed(feedRequest: FeedRequest, scope: CoroutineScope) {
        stopFeed()

        initFeed(feedRequest)

        feed?.startFeedAsync(scope)?.openSubscription()?.consume {
            // drain the subscription until it is closed
            for (feedResult in this) {
            }
        }
    }

    /**
     * Cancelling the pending ticker first means only one scheduled start exists at a time. A later
     * call such as startFeedImmediate replaces an earlier, longer wait.
     */
    private fun startFeedIn(nextPollTimeMs: Long) {
        stopFeedStartTicker()

        val channel = ticker(
            delayMillis = 0,
            initialDelayMillis = nextPollTimeMs
        )

        feedStartTickerChannel = channel

        CoroutineScope(Dispatchers.Main).launch(block = TracksFeedRepoStartFeedInClosure(channel))
    }

    private var feedStartTickerChannel: ReceiveChannel<Unit>? = null

    internal fun stopFeedStartTicker() {
        feedStartTickerChannel?.cancel()
        feedStartTickerChannel = null
    }

    /**
     * The recently played lists are posted and the next poll is scheduled only when a match is
     * found. Otherwise the caller falls back to syncOnTime, which does both.
     */
    private fun syncOnMetaData(
        currentTitle: String,
        currentArtist: String,
        nowPlayingList: List<NowPlaying>,
        time: Long?
    ): NowPlaying? {
        val result = resolveTracksForTitleAndArtist(currentTitle, currentArtist, nowPlayingList)

        result.currentTrack?.let { currentTrack ->
            val recentlyPlayedTracks = result.recentlyPlayedTracks ?: listOf()
            // postValue hands the update to the main thread asynchronously, so a getter read
            // straight afterwards may still return the old list.
            recentlyPlayedListData.postValue(recentlyPlayedTracks)
            recentlyPlayedListPlusNowPlayingData.postValue(listOf(currentTrack) + recentlyPlayedTracks)

            startFeedIn(
                calculateFeedUpdateIntervalMs(
                    result.currentTrack, result.nextTrack,
                    getRelativeTime(time)
                )
            )
        }

        return result.currentTrack
    }

    /**
     * Unlike syncOnMetaData, this always posts both lists and always schedules the next poll, even
     * when no current track is found.
     */
    private fun syncOnTime(
        nowPlayingList: List<NowPlaying>, time: Long?
    ): NowPlaying? {
        val result = resolveTracksForTime(getRelativeTime(time), nowPlayingList)

        val currentTrack = result.currentTrack
        val recentlyPlayedTracks = result.recentlyPlayedTracks ?: listOf()

        recentlyPlayedListData.postValue(recentlyPlayedTracks)
        if (currentTrack != null) {
            recentlyPlayedListPlusNowPlayingData.postValue(listOf(currentTrack) + recentlyPlayedTracks)
        } else {
            recentlyPlayedListPlusNowPlayingData.postValue(recentlyPlayedTracks)
        }

        startFeedIn(
            calculateFeedUpdateIntervalMs(
                result.currentTrack, result.nextTrack,
                getRelativeTime(time)
            )
        )

        return currentTrack
    }

    /**
     * The ticker is stopped before the feed so that no pending scheduled start survives the
     * teardown. Every LiveData is set to null, so the list getters fall back to empty lists.
     */
    fun clearDown() {
        stopFeedStartTicker()
        stopFeed()

        player?.removeStateListener(this)

        setCurrentNowPlaying(null)
        nowPlayingListData.setValue(null)
        currentNowPlayingData.setValue(null)
        recentlyPlayedListData.setValue(null)
        recentlyPlayedListPlusNowPlayingData.setValue(null)

        feed = null
        player = null
        feedConfig = null

        metaDataCurrentTitle = null
        metaDataCurrentArtist = null
    }

    /**
     * Without a feed URL it returns before storing the player, so there is no metadata listening
     * and getDelay returns 0. It creates the feed but does not start it.
     */
    fun init(tracksFeature: Startup.Station.Feature, player: PlaybackController) {
        logDebug(this, "init")

        val feed = tracksFeature.url ?: return

        // If the URL is malformed, the raw feed string is used instead and the failure is logged.
        val updatedFeedUrl = try {
            DynamicUrlParameters.applyTo(URL(feed))
        } catch (malEx: MalformedURLException) {
            logCritical(this, malEx, "Could not apply dynamic url parameters")
            feed
        }

        this.player = player

        this.syncOnMetaData = tracksFeature.enableMetadataSync

        val feedConfig = FeedRequest(
            provider = FeedLoader(FeedConfig("TracksFeed", updatedFeedUrl)),
            loadingStrategy = LoadingStrategy.NETWORK_ONLY
        )

        initFeed(feedConfig)

        this.feedConfig = feedConfig

        // listen for metadata
        player.addStateListener(this)
    }

    /**
     * Only METADATA events are handled; all other events are ignored.
     */
    override fun playerEventReceived(evt: AudioEvent) {
        // parse metadata
        when (evt.event) {
            AudioEvent.PlayerEvent.METADATA -> {
                val metaData = evt.data?.getString("metadata_title")
                val previousTrackTitle = metaDataCurrentTitle
                val previousTrackArtist = metaDataCurrentArtist

                // Both stored values are cleared first, so metadata that does not split into
                // exactly two parts leaves them null and disables metadata matching until a
                // well-formed value arrives.
                if (metaData != null) {
                    metaDataCurrentTitle = null
                    metaDataCurrentArtist = null

                    // Expects "Artist - Title". For example, "Foo Fighters - Everlong!" yields the
                    // artist "Foo Fighters" and the title "Everlong". Text with two " - "
                    // separators splits into three parts and is rejected.
                    val trackInfo = metaData.split(" - ")
                    if (trackInfo.size == 2) {
                        val title = trackInfo[1].trim()
                        metaDataCurrentTitle = alphanumericFilter.replace(title, "")

                        val artist = trackInfo[0].trim()
                        metaDataCurrentArtist = alphanumericFilter.replace(artist, "")

                        // restart feed if artist and title changed
                        if (previousTrackArtist != metaDataCurrentArtist &&
                            previousTrackTitle != metaDataCurrentTitle
                        ) {
                            startFeedImmediate()
                        }
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Uses the server time when it is known, otherwise the device clock, minus the playback delay.
     * For example, 1000000 minus 15000 gives 985000, so the track being heard rather than the one
     * being broadcast is resolved.
     */
    private fun getRelativeTime(time: Long?) = (time ?: System.currentTimeMillis()) - getDelay()

    // region Getters

    val currentNowPlaying: NowPlaying?
        get() = currentNowPlayingData.value

    /**
     * Returns an empty list before the first post or after clearDown.
     */
    val recentlyPlayedList: List<NowPlaying>
        get() = recentlyPlayedListData.value ?: listOf()

    val recentlyPlayedObservableList
        get() = recentlyPlayedListData

    val recentlyPlayedPlusNowPlayingList: List<NowPlaying>
        get() = recentlyPlayedListPlusNowPlayingData.value ?: listOf()

    val recentlyPlayedPlusNowPlayingObservableList
        get() = recentlyPlayedListPlusNowPlayingData

    // endregion Getters

    // region Observers

    fun startObservingCurrentNowPlaying(observer: Observer<in NowPlaying>) {
        // observeForever is not tied to a lifecycle, so each observer added here must later be
        // removed with the matching stop method.
        currentNowPlayingData.observeForever(observer)
    }

    fun startObservingRecentlyPlayedList(observer: Observer<in List<NowPlaying>>) {
        recentlyPlayedListData.observeForever(observer)
    }

    fun startObservingRecentlyPlayedPlusNowPlayingList(observer: Observer<in List<NowPlaying>>) {
        recentlyPlayedListPlusNowPlayingData.observeForever(observer)
    }

    fun stopObservingCurrentNowPlaying(observer: Observer<in NowPlaying>) {
        currentNowPlayingData.removeObserver(observer)
    }

    fun stopObservingRecentlyPlayedList(observer: Observer<in List<NowPlaying>>) {
        recentlyPlayedListData.removeObserver(observer)
    }

    fun stopObservingRecentlyPlayedPlusNowPlayingList(observer: Observer<in List<NowPlaying>>) {
        recentlyPlayedListPlusNowPlayingData.removeObserver(observer)
    }

    // endregion Observers

    fun startFeedImmediate() = startFeedIn(0L)

    /**
     * Stops the feed polling but leaves any pending ticker start in place; clearDown cancels both.
     */
    fun stopFeed() {
        feed?.stopFeed()
    }

    // region Special track preview listener

    fun trackPreviewDidStartWhileStationWasPlaying() {
        // Registers on the PlaybackController imported as AudioPlayer, which is a different
        // reference from the player field set in init.
        AudioPlayer.addStateListener(trackPreviewCompleteListener)
    }

    private val trackPreviewCompleteListener = TrackPreviewCompleteListener()

    // endregion Special track preview listener
}
