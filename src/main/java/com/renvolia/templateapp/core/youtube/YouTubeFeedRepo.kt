/*
 * Keeps YouTube feeds and their loaded items in process-wide maps, grouped by station, feature and
 * feed. init reads the startup data and keeps only YouTube features for each station. It builds
 * one feed object per usable feed and splits those feeds into ones loaded at startup and ones
 * deferred. Each feed is subscribed to on the main dispatcher, and every successful result is
 * written to per-feed and per-feature LiveData, both in arrival order and sorted newest first.
 * Callers read snapshots or observe by feature id, and clearDown stops the feeds and empties most
 * of the state.
 */
package com.renvolia.templateapp.core.youtube

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.imagekey.ContentFeedImageKey
import app.resource.BundledResourceManager
import com.renvolia.templateapp.core.startup.Startup
import logging.logCritical
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * All state lives in this single object; only the two generate methods are synchronized, and the
 * other members take no lock.
 */
object YouTubeFeedRepo {

    /**
     * Each station id maps to its YouTube features only, as filtered by getFeatures; clearDown
     * empties these lists but keeps the keys.
     */
    private var featuresByStationId : HashMap<String, MutableList<Startup.Station.Feature>> = HashMap()
    private val feedsByStationId : HashMap<String, ArrayList<YouTubeFeed>> = HashMap()
    /**
     * Together, the startup and deferred lists hold the same feeds as feedsByStationId, split per
     * feature by numFeedsToLoadAtStartup.
     */
    private val startupFeedsByStationId : HashMap<String, ArrayList<YouTubeFeed>> = HashMap()
    private val startupDeferredFeedsByStationId : HashMap<String, ArrayList<YouTubeFeed>> = HashMap()

    /**
     * The first map is keyed by feed id and the second by feature id; a feature's LiveData carries
     * the items of all that feature's feeds joined together.
     */
    private val feedYouTubeItemMap  : HashMap<String, MutableLiveData<List<YouTubeItem>>> = HashMap()
    private val featureYouTubeItemMap  : HashMap<String, MutableLiveData<List<YouTubeItem>>> = HashMap()
    /**
     * Maps feature id to feed id to the latest items of that feed, so the feature-wide list can be
     * rebuilt on every update without losing the other feeds' items.
     */
    private val featureFeedYouTubeItemMap : HashMap<String, HashMap<String, List<YouTubeItem>>> = HashMap()

    /**
     * The next three maps mirror the three above but hold items ordered by publishedTimeMillis,
     * newest first.
     */
    private val feedSortedYouTubeItemMap  : HashMap<String, MutableLiveData<List<YouTubeItem>>> = HashMap()
    private val featureSortedYouTubeItemMap  : HashMap<String, MutableLiveData<List<YouTubeItem>>> = HashMap()
    private val featureFeedSortedYouTubeItemMap : HashMap<String, HashMap<String, List<YouTubeItem>>> = HashMap()

    // This method generates feature & feed defined map of feed, as well as a single map of all feeds
    @Synchronized
    internal fun generateFeatureYouTubeItemsMap(featureId: String, feedId: String, youTubeItems: List<YouTubeItem>) {
        // A feed's LiveData exists only if init created one for that feed id; setValue works here
        // because results are delivered on the main dispatcher.
        feedYouTubeItemMap[feedId]?.setValue(ArrayList(youTubeItems))
        // Replacing this feed's entry means a refresh overwrites its previous items instead of
        // appending to them.
        if (featureFeedYouTubeItemMap[featureId] != null) {
            featureFeedYouTubeItemMap[featureId]?.set(feedId, youTubeItems)
        } else featureFeedYouTubeItemMap[featureId] = hashMapOf(feedId to youTubeItems)
        (ArrayList<YouTubeItem>().apply {
            featureFeedYouTubeItemMap[featureId]?.let {
                it.forEach { entry -> addAll(entry.value) }
            }
        })?.let { featureFeedYouTubeFeedItems ->
            if (featureYouTubeItemMap[featureId] != null) {
                // postValue delivers to observers on the main thread later; when no LiveData
                // exists yet, a new one is created holding the list.
                featureYouTubeItemMap[featureId]!!.postValue(featureFeedYouTubeFeedItems)
            } else featureYouTubeItemMap[featureId] = MutableLiveData(featureFeedYouTubeFeedItems)
        }
    }

    // This method generates feature & feed defined map of sorted youtube feed items, as well as a single map of all feeds
    @Synchronized
    internal fun generateFeatureSortedYouTubeItemsMap(featureId: String, feedId: String, youTubeItems: List<YouTubeItem>) {
        // Each feed's list is sorted before it is stored, and the merged list is sorted again
        // below. Example: A with times 5 and 1 plus B with 3 gives 5, 3, 1.
        val sortedYouTubeFeedItems = youTubeItems.sortedByDescending { feedItem -> feedItem.item.publishedTimeMillis }
        feedSortedYouTubeItemMap[feedId]?.setValue(ArrayList(sortedYouTubeFeedItems))
        if (featureFeedSortedYouTubeItemMap[featureId] != null) {
            featureFeedSortedYouTubeItemMap[featureId]?.set(feedId, sortedYouTubeFeedItems)
        } else featureFeedSortedYouTubeItemMap[featureId] = hashMapOf(feedId to sortedYouTubeFeedItems)
        (ArrayList<YouTubeItem>().apply {
            featureFeedSortedYouTubeItemMap[featureId]?.let {
                it.forEach { entry -> addAll(entry.value) }
            }
        })?.let { featureFeedAudioBlocks ->
            val sortedFeatureFeedYouTubeItemBlocks = featureFeedAudioBlocks.sortedByDescending { audioBlock-> audioBlock.item.publishedTimeMillis }
            if (featureSortedYouTubeItemMap[featureId] != null) {
                featureSortedYouTubeItemMap[featureId]!!.postValue(sortedFeatureFeedYouTubeItemBlocks)
            } else featureSortedYouTubeItemMap[featureId] = MutableLiveData(sortedFeatureFeedYouTubeItemBlocks)
        }
    }

    fun getFeaturesForStation(stationId: String) = featuresByStationId[stationId]

    fun getFeedsForStation(stationId: String) = feedsByStationId[stationId]

    fun getStartupFeedsForStation(stationId: String) = startupFeedsByStationId[stationId]

    fun getStartupDeferredFeedsForStation(stationId: String) = startupDeferredFeedsByStationId[stationId]

    /**
     * Does nothing if the feature id has no LiveData yet, so the observer is not attached;
     * observeForever keeps it until the matching stop call.
     */
    fun startObservingYouTubeItemsForFeature(observer: Observer<List<YouTubeItem>>, featureId: String) {
        featureYouTubeItemMap[featureId]?.observeForever(observer)
    }

    fun stopObservingYouTubeItemsForFeature(observer: Observer<List<YouTubeItem>>, featureId: String) {
        featureYouTubeItemMap[featureId]?.removeObserver(observer)
    }

    /**
     * Returns the last value set or posted, or an empty list for an unknown feature or one with no
     * value yet.
     */
    fun getYouTubeItemsForFeature(featureId: String): List<YouTubeItem> =
        featureYouTubeItemMap[featureId]?.value.orEmpty()

    /**
     * The sorted feature LiveData is created only when the feature's first result arrives, so
     * observing before then attaches nothing.
     */
    fun startObservingSortedYouTubeItemsForFeature(observer: Observer<List<YouTubeItem>>, featureId: String) {
        featureSortedYouTubeItemMap[featureId]?.observeForever(observer)
    }

    fun stopObservingSortedYouTubeItemsForFeature(observer: Observer<List<YouTubeItem>>, featureId: String) {
        featureSortedYouTubeItemMap[featureId]?.removeObserver(observer)
    }

    fun getSortedYouTubeItemsForFeature(featureId: String): List<YouTubeItem> =
        featureSortedYouTubeItemMap[featureId]?.value.orEmpty()

    fun hasYouTubeItemsFor(featureId: String): Boolean {
        // True only when at least one feed of the feature has a non-empty stored list; an unknown
        // feature gives false.
        return featureFeedYouTubeItemMap[featureId]?.any { it.value.isNotEmpty() } == true
    }

    /**
     * Builds a new list from the current value of every per-feed LiveData across all stations,
     * skipping null values.
     */
    fun getYouTubeItems() = ArrayList<YouTubeItem>().apply {
        feedYouTubeItemMap.entries.forEach { entry ->
            addAll(entry.value.value.orEmpty())
        }
    }

    /**
     * Walks the station's features and gathers each feed's latest items from the nested map; an
     * unknown station gives an empty list.
     */
    fun getYouTubeItemsForStation(stationId: String): List<YouTubeItem> {
        val allItems = ArrayList<YouTubeItem>()
        val features = featuresByStationId[stationId] ?: return allItems
        features.forEach { feature ->
            featureFeedYouTubeItemMap[feature.id]?.let { feedItemMap ->
                feedItemMap.entries.forEach { entry ->
                    allItems.addAll(entry.value)
                }
            }
        }
        return allItems
    }

    fun getYouTubeItemsFor(featureId: String, feedId: String) = featureFeedYouTubeItemMap[featureId]?.get(feedId)

    fun getYouTubeItemsFor(feedId: String) = feedYouTubeItemMap[feedId]

    /**
     * Searches only the given feed's current items and returns the first whose videoId equals id;
     * a null id never matches.
     */
    fun getYouTubeItemFor(feedId: String?, id: String?): YouTubeItem? {
        val youTubeFeedItems = feedYouTubeItemMap[feedId]?.value
        return youTubeFeedItems?.firstOrNull { it.item.videoId?.equals(id) == true }
    }

    /**
     * Lists are emptied in place, so lists handed out earlier by the get methods become empty too.
     */
    fun clearDown() {
        featuresByStationId.values.forEach { it.clear() }
        feedsByStationId.values.forEach { feed -> feed.forEach { youTubeFeed -> youTubeFeed.stopFeed() }; feed.clear() }
        startupFeedsByStationId.values.forEach { feed -> feed.forEach { youTubeFeed -> youTubeFeed.stopFeed() }; feed.clear() }
        startupDeferredFeedsByStationId.values.forEach { feed -> feed.forEach { youTubeFeed -> youTubeFeed.stopFeed() }; feed.clear() }
        feedYouTubeItemMap.clear()
        featureFeedYouTubeItemMap.clear()
        featureYouTubeItemMap.clear()
    }

    // Init

    fun init(startup: Startup) {
        logDebug("init")
        // Stations without an id are skipped; running init again for a station replaces its lists
        // and LiveData, and observers on the replaced instances get no further updates.
        if (!startup.stations.isNullOrEmpty()) {
            startup.stations!!.forEach { station ->
                val stationId = station.stationId ?: return@forEach
                val stationFeatures = getFeatures(station)
                featuresByStationId[stationId] = ArrayList(stationFeatures)
                val stationFeeds = ArrayList<YouTubeFeed>()
                val startupFeeds = ArrayList<YouTubeFeed>()
                val startupDeferredFeeds = ArrayList<YouTubeFeed>()
                // featureFeedCount restarts for each feature, so the startup limit applies per
                // feature, not per station.
                stationFeatures.forEach { feature ->
                    var featureFeedCount = 0

                    feature.id?.let { featureId ->
                        featureYouTubeItemMap[featureId] = MutableLiveData()
                    }

                    feature.feeds?.let { featureFeeds ->
                        featureFeeds.forEach { feed ->

                            feed.id?.let { feedId ->
                                featureFeedYouTubeItemMap[feedId] = HashMap()
                                // Gives each feed an empty LiveData, which the per-feed setValue
                                // in the update path needs as its target.
                                feedYouTubeItemMap[feedId] = MutableLiveData()
                            }
                            // Only feeds that createFeed could build are counted. Example: with
                            // numFeedsToLoadAtStartup 2 and three buildable feeds, two load at
                            // startup and one is deferred; a feed without a url takes no slot.
                            createFeed(station, feature, feed)?.let { youTubeFeed ->
                                stationFeeds.add(youTubeFeed)
                                // Feeds past the feature's startup count are loaded later
                                if (featureFeedCount++ < feature.numFeedsToLoadAtStartup) startupFeeds.add(youTubeFeed)
                                else startupDeferredFeeds.add(youTubeFeed)
                            }
                        }
                    }
                }
                feedsByStationId[stationId] = stationFeeds
                startupFeedsByStationId[stationId] = startupFeeds
                startupDeferredFeedsByStationId[stationId] = startupDeferredFeeds
            }
        }
    }

    /**
     * Returns null when the station id, feature id, feed id or url is missing; null titles appear
     * as "null" in the config name.
     */
    fun createFeed(station: Startup.Station, feature: Startup.Station.Feature, feed: Startup.Station.Feed): YouTubeFeed? {
        val stationId = station.stationId ?: return null
        val featureId = feature.id ?: return null
        val feedId = feed.id ?: return null
        val featureName = feature.title
        val feedName = feed.title
        val feedUrl = feed.url ?: return null
        // The key built from the three ids supplies both the resource id for FeedConfig, or -1 if
        // there is none, and the bundled resource descriptor looked up below.
        val imageKey = ContentFeedImageKey(stationId, featureId, feedId)
        val feedConfig = FeedConfig(
            "$featureName : $feedName YouTubeFeed",
            feedUrl,
            imageKey.feedResourceId ?: -1
        )
        val feedLoader = FeedLoader(
            feedConfig
        )

        return YouTubeFeed(
            station,
            feature,
            feed,
            feedConfig = FeedRequest(
                provider = feedLoader,
                bundledResourceDescriptor = BundledResourceManager.resourceMap?.get(imageKey.key)
            )
        ).also { youTubeFeed ->
            CoroutineScope(Dispatchers.Main).launch {

                // Each feed gets its own unstored scope on the main dispatcher, and this coroutine
                // runs until the channel ends or fails.
                val resultChannel = youTubeFeed.openSubscription()

                // consumeEach handles results one at a time, in order, and cancels the
                // subscription when the loop ends.
                resultChannel.consumeEach { result ->

                    when (result.successful) {

                        true -> {
                            logInfo("$featureName : $feedName YouTubeFeed refreshed successfully")
                            // A success with null data leaves the stored items unchanged;
                            // otherwise the arrival-order and sorted maps both get the same list.
                            result.data?.toList()?.let { items ->
                                items.logDebug("num of items : ${items.size}")
                                generateFeatureYouTubeItemsMap(featureId, feedId, items)
                                generateFeatureSortedYouTubeItemsMap(featureId, feedId, items)
                            }
                        }

                        else -> {
                            // A failure leaves stored items as they were; a warning is logged with
                            // the exception when there is one, otherwise only a verbose line.
                            result.exception?.let { throwable ->
                                throwable.logWarning(throwable, "Problem loading $featureName : $feedName YouTubeFeed")
                            } ?: logVerbose("Problem loading $featureName : $feedName YouTubeFeed")
                        }
                    }
                }
            }
        }
    }

    /**
     * A station with null features yields an empty list.
     */
    private fun getFeatures(station: Startup.Station) =
        station.features?.filter { feature ->
            feature.type == Startup.FeatureType.YOUTUBE
        }.orEmpty()

}

/**
 * Returns only the last path segment, so a path ending in "/embed/abc" gives "abc" and query
 * parameters are ignored; a parse exception is logged as critical and gives null.
 */
fun String.extractYouTubeVideoId(): String? {
    return try {
        Uri.parse(this)?.lastPathSegment
    } catch (e: Exception) {
        logCritical(
            YouTubeFeedRepo, e,
            "Could not parse YouTube Url $this"
        )
        null
    }
}
