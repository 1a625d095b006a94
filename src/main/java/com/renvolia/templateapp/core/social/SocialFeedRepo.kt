/*
 * Holds per-station social feeds and one `MutableLiveData` per feature id. `init` must run first.
 * It filters each station's features down to the social ones, registers a LiveData holder for each
 * id, and creates a feed whose updates are collected on the main thread and pushed into that
 * holder. Callers read or observe the items by feature id, and `clearDown` empties the lists and
 * nulls the published values.
 */
package com.renvolia.templateapp.core.social

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.logCritical
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import com.renvolia.templateapp.core.startup.Startup
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import java.net.MalformedURLException
import java.net.URL
import urlparams.DynamicUrlParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.feed4.FeedRequest

/**
 * Gets the latest social items for any social features
 */

object SocialFeedRepo {


    /**
     * The lists are keyed by `stationId`, and stations without an id are skipped.
     */
    private val feedsByStationId: HashMap<String, ArrayList<SocialFeed>> = HashMap()
    private val featuresByStationId: HashMap<String, MutableList<Startup.Station.Feature>> = HashMap()
    /**
     * Only features with a non-null id get an entry, and a later `init` replaces the entry for the
     * same id.
     */
    private val featureSocialItemsMap = HashMap<String, MutableLiveData<List<SocialItem>>>()

    /**
     * Returns an empty list when the station has no features.
     */
    private fun getFeatures(station: Startup.Station) = station.features?.filter { it.type == Startup.FeatureType.SOCIAL } ?: ArrayList()

    fun init(startup: Startup) {
        logDebug(this, "init")
        startup.stations?.let { stations ->
            if (stations.isEmpty()) return

            stations.forEach { station ->
                val stationId = station.stationId ?: return@forEach

                val features = getFeatures(station)
                // Stores a mutable copy so that `clearDown` can empty it in place.
                featuresByStationId[stationId] = features.toMutableList()
                val feeds = ArrayList<SocialFeed>()
                features.forEach { feature ->
                    val featureId = feature.id
                    featureId?.let {
                        featureSocialItemsMap[it] = MutableLiveData()
                    }
                    // `createFeed` returns null when the feature has no id or no URL, and such
                    // features get no feed.
                    createFeed(station, feature)?.let { feed -> feeds.add(feed) }
                }
                feedsByStationId[stationId] = feeds
            }
        }

    }

    /**
     * The map keys and LiveData objects are kept, so existing observers stay attached.
     * `LiveData.setValue` requires the main thread.
     */
    fun clearDown() {
        feedsByStationId.values.forEach { feeds -> feeds.clear() }
        featuresByStationId.values.forEach { features -> features.clear() }
        featureSocialItemsMap.values.forEach { feed -> feed.setValue(null) }
    }

    fun getFeedsForStation(stationId: String): List<SocialFeed>? = feedsByStationId[stationId]

    /**
     * Starts a collection coroutine on the main dispatcher that runs for as long as the feed's
     * subscription stays open.
     */
    fun createFeed(station: Startup.Station, feature: Startup.Station.Feature): SocialFeed? {
        val stationId = station.stationId
        val featureId = feature.id

        if (featureId == null || stationId == null) return null

        val featureName = feature.title

        feature.url?.let {
            val urlString = try {
                // If the URL is malformed, the raw string is used unchanged and the error is
                // logged.
                DynamicUrlParameters.applyTo(URL(it))
            } catch (e: MalformedURLException) {
                logCritical(this, e, "Could not apply dynamic url parameters")
                it
            }

            val feed = SocialFeed(FeedRequest(provider = FeedLoader(FeedConfig("${featureName} : SocialFeed", urlString))))
            // Collecting on `Dispatchers.Main` makes the `setValue` call below legal.
            CoroutineScope(Dispatchers.Main).launch {
                feed.openSubscription().consumeEach { feedData ->
                    feature.failed = feedData.successful != true
                    if (feedData.successful == true) {
                        logInfo(this, "$featureName : SocialFeed refreshed successfully")
                        (feedData.data as List<SocialItem>?)?.let { socialItems ->
                            val threeItems = socialItems.toList()
                            threeItems?.let {
                                logDebug(it, "num of items : ${it.size}")
                                featureSocialItemsMap[featureId]?.setValue(it)
                            }
                        }
                    } else {
                        // Without an exception, only a verbose log is written.
                        feedData.exception?.let { error ->
                            logWarning(error, error, "Problem loading $featureName : SocialFeed")
                        } ?: run {
                            logVerbose(this, "Problem loading $featureName : SocialFeed")
                        }
                    }
                }
            }

            return feed
        }
        return null
    }

    fun getSocialItemsForFeature(featureId: String): List<SocialItem> =
            featureSocialItemsMap[featureId]?.value ?: emptyList()

    fun getObservableSocialItemsForFeature(featureId: String): MutableLiveData<List<SocialItem>> {
        // For an unknown id, returns a new holder that is not stored, so it never receives
        // updates.
        return featureSocialItemsMap[featureId] ?: MutableLiveData()
    }

    fun startObservingSocialItemsForFeature(observer: Observer<in List<SocialItem>>, featureId: String) {
        // Does nothing for an unknown id. An observer added here stays attached until it is passed
        // to `stopObservingSocialItemsForFeature`.
        featureSocialItemsMap[featureId]?.observeForever(observer)
    }

    fun stopObservingSocialItemsForFeature(observer: Observer<in List<SocialItem>>, featureId: String) {
        featureSocialItemsMap[featureId]?.removeObserver(observer)
    }
}
