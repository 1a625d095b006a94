/*
 * Holds the in-memory state for RSS news. init walks the startup stations, keeps each station's
 * RSS features, builds a NewsFeed per feed through createFeed, and splits those feeds into startup
 * and deferred lists using each feature's numFeedsToLoadAtStartup. createFeed, startNewsSearch and
 * startRSSFeedFromNotification each launch a closure on the main dispatcher. The two generate
 * methods store a feed's item list and rebuild its feature's merged list, once unsorted and once
 * sorted. Readers either pull current values or attach forever-observers to a feature's LiveData,
 * so init must run before observers attach; clearDown stops every feed and empties the state.
 */
package com.renvolia.templateapp.core.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.imagekey.ContentFeedImageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logCritical
import logging.logDebug
import app.resource.BundledResourceManager
import urlparams.DynamicUrlParameters
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

internal object NewsFeedRepo {

    /**
     * RSS-only features per station id, as filtered by getFeatures during init;
     * getNewsItemsForStation walks these to find feature ids.
     */
    private var featuresByStationId = HashMap<String, List<Startup.Station.Feature>>()
    /**
     * Every NewsFeed that init created for a station; the startup and deferred maps below split
     * these same objects between them.
     */
    private val feedsByStationId = HashMap<String,ArrayList<NewsFeed>>()
    private val startupFeedsByStationId = HashMap<String,ArrayList<NewsFeed>>()
    private val startupDeferredFeedsByStationId = HashMap<String,ArrayList<NewsFeed>>()

    /**
     * Ad-hoc search and notification feeds keyed by feed id. Feeds that failed are stored too, so
     * getSearchFeed can still return them with failed set.
     */
    private val feedSearchMap = HashMap<String, Startup.Station.Feed>()

    /**
     * Per feed id, the feed's latest sorted list, written by generateFeatureSortedNewsItemsMap
     * with setValue.
     */
    internal val feedSortedNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>?>>()
    private val featureSortedNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>?>>()
    /**
     * In the generate methods the outer key is a feature id and the inner key a feed id; merged
     * feature lists are rebuilt from these inner maps.
     */
    private val featureFeedSortedNewsItemMap = HashMap<String,HashMap<String,List<NewsItem>>>()
    /**
     * Per feed id, including search and notification feeds, so getNewsItems also returns their
     * items.
     */
    internal val feedNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>?>>()
    private val featureNewsItemMap = HashMap<String, MutableLiveData<List<NewsItem>?>>()
    private val featureFeedNewsItemMap = HashMap<String,HashMap<String,List<NewsItem>>>()

    //----------------------------------------------
    // public methods
    //----------------------------------------------
    fun clearDown() {

        // Station keys in the three feed maps stay, each mapped to an emptied list.
        featuresByStationId.clear()

        for (newsFeeds in feedsByStationId.values) {
            for (newsFeed in newsFeeds) {
                newsFeed.stopFeed()
            }
            newsFeeds.clear()
        }

        for (newsFeeds in startupFeedsByStationId.values) {
            for (newsFeed in newsFeeds) {
                newsFeed.stopFeed()
            }
            newsFeeds.clear()
        }

        for (newsFeeds in startupDeferredFeedsByStationId.values) {
            for (newsFeed in newsFeeds) {
                newsFeed.stopFeed()
            }
            newsFeeds.clear()
        }


        // Clearing the values view removes every entry from the map itself, so per-feed LiveData
        // objects are dropped, not nulled. Feature LiveData objects stay registered and receive
        // null instead, so their observers are told the lists are gone. Assigning value is
        // LiveData setValue, which must run on the main thread, so clearDown must be called there.
        feedNewsItemMap.values.clear()
        for (map in featureFeedNewsItemMap.values) {
            map.values.clear()
        }
        for (liveList in featureNewsItemMap.values) {
            liveList.value = null
        }

        feedSortedNewsItemMap.values.clear()
        for (map in featureFeedSortedNewsItemMap.values) {
            map.values.clear()
        }
        for (liveList in featureSortedNewsItemMap.values) {
            liveList.value = null
        }

    }

    /**
     * Builds the loader config and request for one configured feed, launches its load closure and
     * returns the feed at once, before any data arrives.
     */
    fun createFeed(station : Startup.Station, feature: Startup.Station.Feature, feed: Startup.Station.Feed): NewsFeed? {
        
        val stationId = station.stationId
        val featureId = feature.id
        val feedId = feed.id
        // If any of the three ids is null, no feed is created and null is returned; a null url
        // also returns null.
        if (featureId != null && feedId != null && stationId != null) {

            val stationTitle = feature.title
            val feedTitle = feed.title
            val feedUrl = feed.url ?: return null

            // A malformed url throws MalformedURLException here and out through init, because
            // unlike the search path nothing catches it.
            val rssUrl: String = DynamicUrlParameters.applyTo(URL(feedUrl))

            // Check if there is a bundled resource for the feed
            val imageKey = ContentFeedImageKey(stationId, featureId, feedId)

            // -1 is passed when the image key has no bundled resource id.
            val feedConfig = FeedConfig("$stationTitle : $feedTitle NewsFeed", rssUrl, imageKey.feedResourceId ?: -1)
            val feedLoader = FeedLoader(feedConfig)

            val startupResources = BundledResourceManager.resourceMap
            // When resourceMap is null or has no entry for the key, the request carries no bundled
            // descriptor.
            val iFeedRequest = FeedRequest(provider=feedLoader, bundledResourceDescriptor=startupResources?.get(imageKey.key))

            val newsFeed = NewsFeed(station, feature, feed, iFeedRequest)

            // Load data from RSS
            CoroutineScope(Dispatchers.Main).launch(block = NewsFeedRepoCreateFeedClosure(newsFeed, stationTitle, feedTitle, featureId, feedId))
            return newsFeed
        }
        return null
    }
    
    /**
     * Searches only the given feed's current list. A null feedId, an unknown feed or a null id
     * returns null, because items with a null id never match.
     */
    fun getNewsItemForId(feedId: String?, id: String?): NewsItem? {
        val feedNewsItems = feedId?.let { feedNewsItemMap[it] }?.value
        if (feedNewsItems != null) {
            for (newsItem in feedNewsItems) {
                if (newsItem.id != null && newsItem.id == id) {
                    return newsItem
                }
            }
        }
        return null
    }
    
    /**
     * Concatenates every per-feed list in HashMap order, which is unspecified. Feeds whose
     * LiveData still holds null add nothing.
     */
    fun getNewsItems(): List<NewsItem> {
        val allNewsItems = ArrayList<NewsItem>()
        for ((_, value) in feedNewsItemMap) {
            val currentNewsItems: List<NewsItem> = value.value ?: emptyList()
            allNewsItems.addAll(currentNewsItems)
        }
        return allNewsItems
    }
    
    fun getNewsItemsForStation(stationId: String): List<NewsItem> {
        val allNewsItems = ArrayList<NewsItem>()
        val features = featuresByStationId[stationId] ?: return allNewsItems
        for (feature in features) {
            val featureId = feature.id ?: continue
            // Reads the feature-keyed inner maps written by generateFeatureNewsItemsMap, so
            // features that have not received items yet are skipped.
            val feedNewsItemsMapForFeature = featureFeedNewsItemMap[featureId] ?: continue
            val iterator = feedNewsItemsMapForFeature.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val feedNewsItems = entry.value
                allNewsItems.addAll(feedNewsItems)
            }
        }
        return allNewsItems
    }
    
    /**
     * True once any feed of the feature holds at least one item; an unknown feature gives false.
     */
    fun hasNewsItemsForFeature(featureId: String): Boolean {
        val feedNewsItemsMapForFeature = featureFeedNewsItemMap[featureId]
        if (feedNewsItemsMapForFeature != null) {
            // Go through feeds and check if there are any news items
            for ((_, value) in feedNewsItemsMapForFeature) {
                if (value.isNotEmpty()) {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * Each call replaces the feature and feed LiveData objects, so observers attached before a
     * repeated init keep watching the old objects and receive no more updates.
     */
    fun init(startup: Startup) {

        logDebug(this, "init")

        val localStations = startup.stations
        if (localStations.isNullOrEmpty()) {
            return
        }

        // Load all the feed data
        for (localStation in localStations) {

            // Add feed space
            val stationId = localStation.stationId ?: continue

            // Build up the feature map
            val features = getFeatures(localStation)

            // Feed space for each feature and associated feeds
            featuresByStationId[stationId] = features
            val feeds = ArrayList<NewsFeed>()
            val startupFeeds = ArrayList<NewsFeed>()
            val startupDeferredFeeds = ArrayList<NewsFeed>()
            for (feature in features) {
                var featureFeedCount = 0

                // Feed item map for each feature and associated feeds
                val featureId = feature.id
                if (featureId != null) {
                    // Features with a null id get no LiveData, so observer calls for them do
                    // nothing.
                    featureSortedNewsItemMap[featureId] = MutableLiveData()
                    featureNewsItemMap[featureId] = MutableLiveData()
                }

                val localFeeds = feature.feeds
                if (localFeeds != null) {
                    for (feed in localFeeds) {
                        val feedId = feed.id
                        if (feedId != null) {
                            // Global feed item map for all feeds
                            featureFeedSortedNewsItemMap[feedId] = HashMap()
                            featureFeedNewsItemMap[feedId] = HashMap()
                            feedSortedNewsItemMap[feedId] = MutableLiveData()
                            feedNewsItemMap[feedId] = MutableLiveData()
                        }
                        // createFeed already launches the load closure for each feed; the split
                        // below only decides which station list the feed joins.
                        val newsFeed = createFeed(localStation, feature, feed)
                        if (newsFeed != null) {
                            feeds.add(newsFeed)
                            // Post-increment compares the count before this feed. With
                            // numFeedsToLoadAtStartup = 2, feeds 0 and 1 go to startup and feed 2
                            // onward are deferred; with 0, all are deferred. Only feeds that
                            // createFeed returned are counted.
                            if (featureFeedCount++ >= feature.numFeedsToLoadAtStartup) {
                                startupDeferredFeeds.add(newsFeed)
                            } else {
                                startupFeeds += newsFeed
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

    /**
     * Builds a one-off feed from the feature's searchUrl and starts loading it. It always returns
     * the feed so the caller can track it, and on failure invokes the callback with null
     * synchronously before returning.
     */
    fun startNewsSearch(stationId: String, featureId: String, query: String, callback: (List<NewsItem>?) -> Unit): Startup.Station.Feed {

        // station / feature for feed.
        val station = StartupFeedRepo.getStationWithId(stationId)
        val feature = station?.getFeatureById(featureId)

        // Create a custom feed
        val feed = Startup.Station.Feed()
        // Ids come from the clock in milliseconds, so two searches started in the same millisecond
        // share an id and the later one replaces the earlier in both maps.
        feed.id = "search_${System.currentTimeMillis()}"
        feed.title = query
        // The query is form-encoded as UTF-8, so "red car" becomes "red+car" before it replaces
        // #QUERY#. Without a searchUrl the url stays null.
        feed.url = feature?.searchUrl?.replace("#QUERY#", URLEncoder.encode(query, "UTF-8"))
        // Registered before the station and feature checks, so a failed search is still found by
        // getSearchFeed.
        feedSearchMap[feed.id ?: ""] = feed

        // return the created search feed so the view can keep track of it and know when its finished
        if (station == null || feature == null) {
            // Call completion function with nulls so we know no results.
            callback(null)
            feed.failed = true
            return feed
        }

        // The station title and city title
        val stationTitle = feature.title
        val feedTitle = feed.title

        var feedUrl: String
        try {
            // If dynamic parameters cannot be applied, the raw url is used instead. Only a null
            // url ends the search as failed.
            feedUrl = DynamicUrlParameters.applyTo(URL(feed.url))
        } catch (e: MalformedURLException) {
            logCritical(this, e, "Could not apply dynamic url parameters")
            feedUrl = feed.url ?: run {
                callback(null)
                feed.failed = true
                return feed
            }
        }

        // Complete and verify the config and request for the feed
        val feedConfig = FeedConfig("$stationTitle : search $feedTitle search NewsFeed", feedUrl)
        val feedLoader = FeedLoader(feedConfig)

        val iFeedRequest = FeedRequest(provider=feedLoader)
        val searchNewsFeed = NewsFeed(station, feature, feed, iFeedRequest)

        // A fresh LiveData under the search id, replacing any earlier one with the same id.
        feedNewsItemMap[feed.id ?: ""] = MutableLiveData()

        // Load data from RSS
        CoroutineScope(Dispatchers.Main).launch(block = NewsFeedRepoStartNewsSearchClosure(searchNewsFeed, feed, stationTitle, feedTitle, callback))

        return feed

    }

    /**
     * Start an RSS feed from a notification.
     */
    fun startRSSFeedFromNotification(
        id: String,
        stationId: String,
        feedUrl: String,
        callback: (List<NewsItem>?) -> Unit
    ): Startup.Station.Feed {

        // A station for the notification feed
        val station = StartupFeedRepo.getStationWithId(stationId)

        // Create a custom feature and feed
        val feature = Startup.Station.Feature()
        // The feature and the feed both take the notification id, which is also the key in
        // feedSearchMap and feedNewsItemMap.
        feature.id = id
        feature.title = "RSSNotificationFeature"

        val feed = Startup.Station.Feed()
        feed.id = id
        feed.title = "RSSNotificationFeed"
        feed.url = feedUrl
        feedSearchMap[id] = feed

        // return the created search feed so the view can keep track of it and know when its finished
        if (station == null) {
            // Call completion function with nulls so we know no results.
            callback(null)
            feed.failed = true
            return feed
        }

        // Complete and verify the config and request for the feed
        val feedConfig = try {
            FeedConfig("RSSNotification NewsFeed", DynamicUrlParameters.applyTo(URL(feed.url)))
        } catch (e: MalformedURLException) {
            logCritical(this, e, "Could not apply dynamic url parameters")
            callback(null)
            feed.failed = true
            return feed
        }
        val feedLoader = FeedLoader(feedConfig)

        val iFeedRequest = FeedRequest(provider=feedLoader)
        val notificationNewsFeed = NewsFeed(station, feature, feed, iFeedRequest)

        feedNewsItemMap[feed.id ?: ""] = MutableLiveData()

        // Load data from RSS
        CoroutineScope(Dispatchers.Main).launch(block = NewsFeedRepoStartRSSFeedFromNotificationClosure(notificationNewsFeed, feed, callback))

        return feed

    }

    //----------------------------------------------
    // public functions
    //----------------------------------------------
    fun getFeaturesForStation(stationId: String): List<Startup.Station.Feature>? {
        return featuresByStationId[stationId]
    }

    /**
     * Returns the live internal lists, not copies, and null for a station that init did not
     * register.
     */
    fun getFeedsForStation(stationId: String): List<NewsFeed>? {
        return feedsByStationId[stationId]
    }

    fun getNewsItemsForFeature(featureId: String): List<NewsItem> {
        return featureNewsItemMap[featureId]?.value ?: emptyList()
    }

    /**
     * Returns the live object itself, so callers can observe the feed directly.
     */
    fun getNewsItemsForFeed(feedId: String): MutableLiveData<List<NewsItem>?>? {
        return feedNewsItemMap[feedId]
    }

    fun getSearchFeed(id: String): Startup.Station.Feed? {
        return feedSearchMap[id]
    }

    fun getSortedNewsItemsForFeature(featureId: String): List<NewsItem> {
        return featureSortedNewsItemMap[featureId]?.value ?: emptyList()
    }

    fun getStartupDeferredFeedsForStation(stationId: String): List<NewsFeed>? {
        return startupDeferredFeedsByStationId[stationId]
    }

    fun getStartupFeedsForStation(stationId: String): List<NewsFeed>? {
        return startupFeedsByStationId[stationId]
    }

    /**
     * Synchronized on this object, so concurrent writers for one feature cannot interleave their
     * read-merge-publish steps.
     */
    @Synchronized
    internal fun generateFeatureNewsItemsMap(featureId: String, feedId: String, newsItems: List<NewsItem>) {
        // Generate the composite feed unsorted
        feedNewsItemMap[feedId]?.value = newsItems.toList()

        // Adds or replaces this feed's list inside its feature's map, creating the map the first
        // time the feature is seen.
        featureFeedNewsItemMap[featureId]?.apply { put(feedId, newsItems) } ?: run {
            featureFeedNewsItemMap[featureId] = hashMapOf(feedId to newsItems)
        }

        val featureFeedNewsItemsMap = featureFeedNewsItemMap[featureId]
        val compiledFeedNewsItems: List<NewsItem>
        if (featureFeedNewsItemsMap != null) {
            val allNewsItems = ArrayList<NewsItem>()
            // Rebuilds the merge from every feed of the feature. If feed A holds 3 items and feed
            // B 2, a new 4-item list for A publishes 6 items, in unspecified HashMap order.
            for ((_, newsItemsInner) in featureFeedNewsItemsMap) {
                allNewsItems.addAll(newsItemsInner)
            }
            compiledFeedNewsItems = allNewsItems
        } else {
            compiledFeedNewsItems = emptyList()
        }

        val feedNewItemsLiveData = featureNewsItemMap[featureId]
        if (feedNewItemsLiveData != null) {
            // postValue delivers on the main thread later; several posts before delivery reach
            // observers only as the last value.
            feedNewItemsLiveData.postValue(compiledFeedNewsItems)

        } else {
            // A feature that init did not register gets a new LiveData holding the list, but
            // nobody observes it yet, since observer calls made earlier found no entry.
            val mutableNewItemsLiveData: MutableLiveData<List<NewsItem>?> = MutableLiveData(compiledFeedNewsItems)
            featureNewsItemMap[featureId] = mutableNewItemsLiveData

        }
    }

    @Synchronized
    internal fun generateFeatureSortedNewsItemsMap(featureId: String, feedId: String, sortedNewsItems: List<NewsItem>) {
        // Generate the composite feed sorted
        val sortedList = sortedNewsItems.sortedWith(NewsFeedRepoGenerateFeatureSortedNewsItemsMapInlinedSortedByDescendingClosure())

        feedSortedNewsItemMap[feedId]?.value = sortedList.toList()

        featureFeedSortedNewsItemMap[featureId]?.apply { put(feedId, sortedList) } ?: run {
            featureFeedSortedNewsItemMap[featureId] = hashMapOf(feedId to sortedList)
        }

        var featureSortedList: List<NewsItem> = featureFeedSortedNewsItemMap[featureId]?.run {
            val allNewsItems = ArrayList<NewsItem>()
            for ((_, sortedNewsItems) in this) {
                allNewsItems.addAll(sortedNewsItems)
            }
            allNewsItems
        } ?: emptyList()

        // Concatenating per-feed sorted lists does not give one sorted list, so the merged list is
        // sorted again.
        featureSortedList = featureSortedList.sortedWith(NewsFeedRepoGenerateFeatureSortedNewsItemsMapInlinedSortedByDescendingClosure2())

        val mutableFeedLiveData = featureSortedNewsItemMap[featureId]
        if (mutableFeedLiveData != null) {
            mutableFeedLiveData.postValue(featureSortedList)

        } else {
            val mutableLiveData: LiveData<List<NewsItem>?> = MutableLiveData(featureSortedList)
            featureSortedNewsItemMap[featureId] = mutableLiveData as MutableLiveData
        }

    }

    /**
     * observeForever ignores lifecycles, so every observer added here stays attached until the
     * matching stop call. An unknown featureId does nothing.
     */
    fun startObservingNewsItemsForFeature(observer: Observer<List<NewsItem>?>, featureId: String) {
        // Note that the Observer we create always observes/is tied to the live app lifecycle
        featureNewsItemMap[featureId]?.observeForever(observer)
    }

    fun startObservingSortedNewsItemsForFeature(observer: Observer<List<NewsItem>?>, featureId: String) {
        // Note that the Observer we create always observes/is tied to the live app lifecycle
        featureSortedNewsItemMap[featureId]?.observeForever(observer)
    }

    fun stopObservingNewsItemsForFeature(observer: Observer<List<NewsItem>?>, featureId: String) {
        // Remove the Observer
        featureNewsItemMap[featureId]?.removeObserver(observer)
    }

    fun stopObservingSortedNewsItemsForFeature(observer: Observer<List<NewsItem>?>, featureId: String) {
        // Remove the Observer
        featureSortedNewsItemMap[featureId]?.removeObserver(observer)
    }

    //----------------------------------------------
    // private functions
    //----------------------------------------------
    private fun getFeatures(station: Startup.Station): List<Startup.Station.Feature> {

        // A station without features yields an empty list; only features of type RSS are kept, in
        // their original order.
        val localFeatures: List<Startup.Station.Feature> = station.features ?: emptyList()
        val result = ArrayList<Startup.Station.Feature>()
        for (feature in localFeatures) {
            if (feature.type == Startup.FeatureType.RSS) {
                result.add(feature)
            }
        }

        return result

    }

}
