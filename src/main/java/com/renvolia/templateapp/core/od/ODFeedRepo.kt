package com.renvolia.templateapp.core.od

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.resource.BundledResourceManager
import com.renvolia.templateapp.core.startup.Startup
import app.imagekey.ContentFeedImageKey
import download.DownloadManager2
import app.feed4.FeedRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import logging.logAlert
import logging.logDebug
import logging.logError
import logging.logInfo
import logging.logWarning
import urlparams.DynamicUrlParameters
import java.net.MalformedURLException
import java.net.URL

/**
 * Conveys on demand content/feeds.
 * The ODFeedRepo provides access to all the collected ODFeed instances that will provide the on demand podcast content requested by the app,
 * kept by station, feature and feed.
 */
object ODFeedRepo {

    // map of all on demand features that are received on app setup (by station)
    private val featuresByStationId = HashMap<String, MutableList<Startup.Station.Feature>>()

    // map of all feeds loaded (by station)
    private val feedsByStationId = HashMap<String, ArrayList<ODFeed>>()
    private val startupFeedsByStationId = HashMap<String, ArrayList<ODFeed>>()
    private val startupDeferredFeedsByStationId = HashMap<String, ArrayList<ODFeed>>()

    // all podcasts for all feeds for all features, sorted
    private var allPodcastsSorted: MutableList<ODItem> = ArrayList()

    // map of all podcasts sorted by feedId
    private val feedSortedPodcastMap = HashMap<String, MutableLiveData<List<ODItem>?>>()

    // map of all podcasts sorted by featureId
    private val featureSortedPodcastMap = HashMap<String, MutableLiveData<List<ODItem>?>>()

    // map of all sorted podcasts by featureId / feedId
    private val featureFeedSortedPodcastMap =
        HashMap<String, HashMap<String, List<ODItem>>>()

    // map of all podcasts in order received by feedId
    private val feedPodcastMap =
        HashMap<String, MutableLiveData<List<ODItem>?>>()

    // map of all podcasts in order received by featureId
    private val featurePodcastMap = HashMap<String, MutableLiveData<List<ODItem>?>>()

    // map of all podcasts in order received by featureId / feedId
    private val featureFeedPodcastMap = HashMap<String, HashMap<String, List<ODItem>>>()

    private val latestPodcast = MutableLiveData<ODItem?>()


    /**
     * Both map builders lock the ODFeedRepo monitor, so two feeds that finish together cannot
     * interleave their read-modify-write of the shared maps.
     */
    @Synchronized
    internal fun generateFeaturePodcastMap(
        feature: String, feed: String, podcasts: List<ODItem>
    ) {
        // add entry for this feed
        feedPodcastMap[feed]?.setValue(podcasts.toMutableList())

        // add entry for this feature/feed
        featureFeedPodcastMap[feature]?.apply {
            // This replaces any earlier list for the feed, so a refresh overwrites the feed's
            // items instead of appending to them.
            put(feed, podcasts)
        } ?: run {
            featureFeedPodcastMap[feature] = hashMapOf(feed to podcasts)
        }

        val featureFeedPodcasts =
            featureFeedPodcastMap[feature]?.let { feedPodcastsForFeature ->
                val podcastsForFeature = ArrayList<ODItem>()
                for (feedPodcasts in feedPodcastsForFeature) {
                    // Feed lists are joined in HashMap iteration order, not in configured feed
                    // order.
                    podcastsForFeature.addAll(feedPodcasts.value)
                }
                podcastsForFeature
            } ?: run {
                listOf<ODItem>()
            }

        featurePodcastMap[feature]?.apply {
            // postValue delivers later, so this entry's value can still hold the previous list
            // right after this returns.
            postValue(featureFeedPodcasts)
        } ?: run {
            featurePodcastMap[feature] = MutableLiveData(featureFeedPodcasts)
        }
    }

    /**
     * This rebuilds the sorted views for one feed and then re-sorts the combined list of every
     * feed, across all stations.
     */
    @Synchronized
    internal fun generateFeatureSortedPodcastMap(
        feature: String, feed: String, podcasts: List<ODItem>
    ) {
        // The comparator sets the per-feed order, and the same list is stored in both
        // feedSortedPodcastMap and featureFeedSortedPodcastMap.
        val feedSortedPodcasts =
            podcasts.sortedWith(ODFeedRepoGenerateFeatureSortedPodcastMapInlinedSortedByDescendingClosure<ODItem>())

        // add entry for this sorted feed
        feedSortedPodcastMap[feed]?.setValue(feedSortedPodcasts.toMutableList())

        // add entry for this sorted feature/feed
        featureFeedSortedPodcastMap[feature]?.apply {
            put(feed, feedSortedPodcasts)
        } ?: run {
            featureFeedSortedPodcastMap[feature] = hashMapOf(feed to feedSortedPodcasts)
        }

        val featureFeedPodcasts = featureFeedSortedPodcastMap[feature]?.let { feedPodcastsForFeature ->
            val podcastsForFeature = ArrayList<ODItem>()
            for (feedPodcasts in feedPodcastsForFeature) {
                podcastsForFeature.addAll(feedPodcasts.value)
            }
            podcastsForFeature
        }

        // The feature's feeds are concatenated and then sorted again, because each feed's list is
        // sorted only within itself.
        val sortedFeaturePodcasts = featureFeedPodcasts?.let { fp ->
            fp.sortedWith(ODFeedRepoGenerateFeatureSortedPodcastMapInlinedSortedByDescendingClosure2<ODItem>())
        } ?: run {
            listOf<ODItem>()
        }

        featureSortedPodcastMap[feature]?.apply {
            postValue(sortedFeaturePodcasts)
        } ?: run {
            featureSortedPodcastMap[feature] = MutableLiveData(sortedFeaturePodcasts)
        }

        val combinedSortedPodcasts = ArrayList<ODItem>()
        // Feeds whose LiveData is still null add nothing, so the combined list holds only feeds
        // that have delivered results.
        for (feedSortedPodcast in feedSortedPodcastMap) {
            combinedSortedPodcasts.addAll(
                feedSortedPodcast.value.value ?: listOf()
            )
        }
        // sort the full list
        allPodcastsSorted = combinedSortedPodcasts
            .sortedWith(ODFeedRepoGenerateFeatureSortedPodcastMapInlinedSortedByDescendingClosure3<ODItem>())
            .toMutableList()

        // An empty combined list leaves latestPodcast unchanged instead of clearing it.
        if (allPodcastsSorted.isNotEmpty()) {
            latestPodcast.setValue(allPodcastsSorted[0])
        }
    }

    /**
     * Only ON_DEMAND features are kept, and a station with null features yields an empty list.
     */
    private fun getFeatures(station: Startup.Station): List<Startup.Station.Feature> {
        val allFeatures = station.features
        val features = ArrayList<Startup.Station.Feature>()

        allFeatures?.let {
            for (feature in it) {
                if (feature.type == Startup.FeatureType.ON_DEMAND) features.add(feature)
            }
        }

        return features
    }

    /**
     * Stop and destroy all feeds.
     */
    fun clearDown() {
        // clear up all collections
        for (features in featuresByStationId) {
            features.value.clear()
        }
        for (feeds in feedsByStationId) {
            // Each feed is stopped before its list is cleared, because clearing first would drop
            // the only references needed to stop them.
            for (feed in feeds.value) {
                feed.stopFeed()
            }
            feeds.value.clear()
        }
        for (feeds in startupFeedsByStationId) {
            for (feed in feeds.value) {
                feed.stopFeed()
            }
            feeds.value.clear()
        }
        for (feeds in startupDeferredFeedsByStationId) {
            for (feed in feeds.value) {
                feed.stopFeed()
            }
            feeds.value.clear()
        }
        // This removes the feed entries outright, so getODItemsForFeed then returns null and
        // observers of the old LiveData get no further values.
        feedPodcastMap.values.clear()
        for (feedPodcastMap in featureFeedPodcastMap) {
            feedPodcastMap.value.values.clear()
        }
        for (featurePodcastMap in featurePodcastMap) {
            // Feature entries are kept but set to null, so current observers are told the content
            // is gone; setValue requires the main thread.
            featurePodcastMap.value.setValue(null)
        }
        feedSortedPodcastMap.values.clear()
        for (feedSortedPodcastMap in featureFeedSortedPodcastMap) {
            feedSortedPodcastMap.value.values.clear()
        }
        for (featureSortedPodcastMap in featureSortedPodcastMap) {
            featureSortedPodcastMap.value.setValue(null)
        }
        latestPodcast.setValue(null)
        allPodcastsSorted.clear()
    }

    /**
     * Creates an ODFeed instance for the given feed and starts collecting its results into this repository.
     * @return null if the station, feature or feed id or the feed url is missing
     */
    fun createFeed(
        station: Startup.Station,
        feature: Startup.Station.Feature,
        feed: Startup.Station.Feed
    ): ODFeed? {
        val stationId = station.stationId
        val featureId = feature.id
        val feedId = feed.id
        if (featureId == null || feedId == null || stationId == null) return null

        val featureTitle = feature.title
        val feedTitle = feed.title
        // A feed with no url yields no ODFeed, and init then neither counts nor stores it.
        var url = feed.url ?: return null

        try {
            url = DynamicUrlParameters.applyTo(URL(url))
        } catch (e: MalformedURLException) {
            logWarning(e, "Could not apply dynamic url parameters")
        }

        val contentFeedImageKey = ContentFeedImageKey(stationId, featureId, feedId)
        val feedDownloadConfig = FeedConfig(
            "$featureTitle : $feedTitle ODFeed",
            url,
            contentFeedImageKey.feedResourceId ?: -1
        )
        val downloader = FeedLoader(feedDownloadConfig)
        val defaultImage = BundledResourceManager.resourceMap?.let {
            it[contentFeedImageKey.key]
        }
        val feedConfig = FeedRequest(
            provider = downloader, bundledResourceDescriptor = defaultImage
        )


        val odFeed =
            ODFeed(station = station, feature = feature, feed = feed, feedConfig = feedConfig)

        // The collection runs on Main so the setValue calls in the map builders happen on the main
        // thread. It lasts until the subscription ends, because consumeEach returns only when the
        // channel closes.
        CoroutineScope(Dispatchers.Main).launch {
            odFeed.openSubscription().consumeEach { result ->
                feed.failed = result.successful != true
                if (result.successful == true) {
                    logInfo("$featureTitle : $feedTitle ODFeed refreshed successfully")
                    result.data?.let {
                        it.toList()?.let { podcastList ->
                            podcastList.logDebug("num of items : ${podcastList.size}")

                            for (podcast in podcastList) {
                                // Every received item goes through DownloadManager2.removeContent
                                // before the maps are updated.
                                DownloadManager2.removeContent(podcast)
                            }

                            // update the podcast maps in order received
                            generateFeaturePodcastMap(
                                featureId, feedId, podcastList
                            )

                            // update the sorted podcast maps
                            generateFeatureSortedPodcastMap(
                                featureId, feedId, podcastList
                            )
                        }
                    }
                } else {
                    result.exception?.let {
                        it.logError(it, "Problem loading $featureTitle : $feedTitle ODFeed")
                    } ?: run {
                        logAlert("Problem loading $featureTitle : $feedTitle ODFeed")
                    }
                }
            }
        }

        return odFeed
    }

    /**
     * Obtains the list of all ODItems from all loaded ODFeeds for all configured stations
     * @return A list of ODItems pertaining to all OnDemand Podcasts
     */
    fun getODItems(): List<ODItem> {
        // Items are unsorted and grouped per feed in HashMap order.
        return ArrayList<ODItem>().apply {
            for (value in feedPodcastMap.values) {
                addAll(value.value ?: listOf())
            }
        }
    }

    /**
     * Obtains a list of ODItems pertaining to all featureIds for a given stationId
     * Will assume configured stations and features will be consistent between configuration and map contents
     * @return A list of ODItems pertaining to the given stationId
     */
    fun getODItemsForStation(stationId: String): List<ODItem> {
        // list to return
        val odItems = ArrayList<ODItem>()

        // get features
        val features = featuresByStationId[stationId]
        // iterate features and get feeds
        features?.let { f: List<Startup.Station.Feature> ->
            // feature for on demand feeds
            for (feature in f) {
                // feeds for feature
                val feedsMap = featureFeedPodcastMap[feature.id]
                // feedId to list of items
                feedsMap?.let { feedIdToListOfItems: HashMap<String, List<ODItem>> ->
                    feedIdToListOfItems.toList()?.let { feedItemPairs ->
                        for (feedItemPair in feedItemPairs) {
                            // add items to list
                            odItems.addAll(feedItemPair.second)
                        }
                    }
                }
            }
        }

        // The list is empty when the station is unknown or none of its features have received
        // items yet.
        return odItems
    }

    /**
     * Obtains a list of ODItems pertaining to the given feature Id
     * The content for which have been sorted
     * Will assume configured stations and features will be consistent between configuration and map contents
     * Guaranteed to not return null values (list may well be empty, but not null)
     * @param featureId The featureId to obtain content for
     * @return A list of ODItems pertaining to the given featureId
     */
    fun getSortedODItemsForFeature(featureId: String): List<ODItem> {
        // Empty until the feature's first result, or after clearDown sets the value to null.
        return featureSortedPodcastMap[featureId]?.value ?: listOf()
    }

    /**
     * Determines if there are any ODItems to be shown for the given featureId
     */
    fun hasOdItemsFor(featureId: String): Boolean {
        val featureFeedMap = featureFeedSortedPodcastMap[featureId]
        // Returns true as soon as any feed of the feature holds at least one item.
        featureFeedMap?.let {
            for (feed in it) {
                if (feed.value.isNotEmpty()) return true
            }
        }

        return false
    }

    /**
     * Imports the startup object and creates all OnDemand feeds configured for its stations
     */
    fun init(startup: Startup) {
        logDebug("init")
        val stations = startup.stations ?: return

        // With no stations, no maps or feeds are set up, so every lookup returns null or an empty
        // list.
        if (stations.isEmpty()) return

        for (station in stations) {
            val stationId = station.stationId
            // A station without an id is skipped completely.
            stationId?.let {
                val features = getFeatures(station)
                featuresByStationId[stationId] = features.toMutableList()
                val feeds = ArrayList<ODFeed>()
                val startupFeeds = ArrayList<ODFeed>()
                val startupDeferredFeeds = ArrayList<ODFeed>()
                for (feature in features) {
                    // Only feeds that were actually created are counted. For example, with
                    // numFeedsToLoadAtStartup = 2 and three created feeds, the first two are
                    // startup feeds and the third is deferred.
                    var featureFeedCount = 0
                    // add entries to mappings
                    feature.id?.let { featureId ->
                        featureSortedPodcastMap[featureId] = MutableLiveData()
                    }
                    feature.feeds?.let { remoteFeedList ->
                        for (configFeed in remoteFeedList) {
                            configFeed.id?.let { feedId ->
                                featureFeedSortedPodcastMap[feedId] = HashMap()
                                featureFeedPodcastMap[feedId] = HashMap()
                                feedSortedPodcastMap[feedId] = MutableLiveData()
                                // These entries are created before createFeed starts collecting,
                                // so the builders' setValue calls have a target.
                                feedPodcastMap[feedId] = MutableLiveData()
                            }
                            val createdFeed =
                                createFeed(station = station, feature = feature, feed = configFeed)
                            createdFeed?.let {
                                feeds.add(it)
                                featureFeedCount++
                                // add to the startup capable feeds
                                if (featureFeedCount > feature.numFeedsToLoadAtStartup) {
                                    startupDeferredFeeds.add(it)
                                } else {
                                    startupFeeds.add(it)
                                }
                            }
                        }
                    }
                }
                feedsByStationId[stationId] = feeds
                startupFeedsByStationId[stationId] = startupFeeds
                startupDeferredFeedsByStationId[stationId] = startupDeferredFeeds
            }
        }
    }

    /**
     * Accesses all features configured for a given stationId
     * @return A list of configured features to provide on demand functionality for.
     */
    fun getFeaturesForStation(stationId: String): List<Startup.Station.Feature>? {
        return featuresByStationId[stationId]
    }

    /**
     * Accesses all feeds configured for a given stationId
     * @return A list of configured feeds to collect data for in order to provide on demand functionality for.
     */
    fun getFeedsForStation(stationId: String): List<ODFeed>? {
        return feedsByStationId[stationId]
    }


    /**
     * The first ODItem of all sorted podcasts
     * @return the latest ODItem received, null if none has been received
     */
    fun getLatestPodcast(): ODItem? {
        return latestPodcast.value
    }

    fun getODItemsForFeature(featureId: String): List<ODItem> {
        return featurePodcastMap[featureId]?.value ?: listOf()
    }

    /**
     * Returns null before init or after clearDown, since clearDown removes the entries.
     */
    fun getODItemsForFeed(feedId: String): MutableLiveData<List<ODItem>?>? {
        return feedPodcastMap[feedId]
    }

    /**
     * ODItems for a given featureId/feedId pair.
     * @return null if nothing is stored for the pair. The list of ODItems are stored by featureId/feedId and are replaced upon subsequent refresh calls
     */
    fun getODItemsForId(featureId: String, feedId: String): List<ODItem>? {
        return featureFeedPodcastMap[featureId]?.get(feedId)
    }


    fun getStartupDeferredFeedsForStation(stationId: String): List<ODFeed>? {
        return startupDeferredFeedsByStationId[stationId]
    }

    fun getStartupFeedsForStation(stationId: String): List<ODFeed>? {
        return startupFeedsByStationId[stationId]
    }


    fun startObservingLatestPodcast(observer: Observer<ODItem?>) {
        // observeForever keeps the observer until stopObservingLatestPodcast is called with the
        // same instance.
        latestPodcast.observeForever(observer)
    }

    fun startObservingODForFeature(
        observer: Observer<List<ODItem>?>, featureId: String
    ) {
        // featurePodcastMap gets an entry only on the feature's first result, so registering
        // before that is a silent no-op.
        featurePodcastMap[featureId]?.observeForever(observer)
    }

    fun startObservingSortedODForFeature(
        observer: Observer<List<ODItem>?>, featureId: String
    ) {
        featureSortedPodcastMap[featureId]?.observeForever(observer)
    }

    fun stopObservingLatestPodcast(observer: Observer<ODItem?>) {
        latestPodcast.removeObserver(observer)
    }

    fun stopObservingODForFeature(
        observer: Observer<List<ODItem>?>, featureId: String
    ) {
        featurePodcastMap[featureId]?.removeObserver(observer)
    }

    fun stopObservingSortedODForFeature(
        observer: Observer<List<ODItem>?>, featureId: String
    ) {
        featureSortedPodcastMap[featureId]?.removeObserver(observer)
    }
}
