/*
 * Starts a search feed and reports every result it produces through callback. Each result
 * overwrites feed.failed, so the flag reflects the latest result. When a result succeeds, its
 * items are sorted newest first and stored in NewsFeedRepo.feedNewsItemMap under feed.id. The
 * callback then gets the value held for the same id in feedSortedNewsItemMap. Failed results are
 * logged and passed to the callback as their raw data.
 */
package com.renvolia.templateapp.core.news

import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import com.renvolia.templateapp.core.startup.Startup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * Start news search
 */
internal class NewsFeedRepoStartNewsSearchClosure(internal val newsFeed: NewsFeed,
                                                  internal val feed: Startup.Station.Feed,
                                                  internal val featureTitle: String?,
                                                  internal val feedTitle: String?,
                                                  internal val callback: (List<NewsItem>?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns only after the channel from startFeedAsync closes, and the callback runs once per
     * result.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // a feed may have more than one result
        newsFeed.startFeedAsync(scope).openSubscription().consumeEach { result ->
            // saving failed state
            feed.failed = result.successful != true
            // defaulting to the result data
            var value: List<NewsItem>? = result.data
            // A failed result keeps value as result.data, which may be null.
            when {
                // Both false and null in successful count as failure.
                result.successful == true -> {
                    // success, refreshed successfully
                    logInfo(scope, "$featureTitle : $feedTitle NewsFeed refreshed successfully")
                    // With null data, no map is updated and value stays null.
                    result.data?.let { _data ->
                        _data.toList()?.let { copyOfData ->
                            logDebug(copyOfData, "num of items : ${copyOfData.size}")
                            // sort by descending (date)
                            val sorted = copyOfData.sortedWith(NewsFeedRepoStartNewsSearch1Comparator<NewsItem>())
                            // get live data list
                            val liveNews = NewsFeedRepo.feedNewsItemMap[feed.id]
                            // set sorted list to live data
                            liveNews?.setValue(sorted.toMutableList())
                            // Replaces value with the current entry of the sorted map, not the
                            // local sorted list, and gives null when there is no entry for
                            // feed.id.
                            value = NewsFeedRepo.feedSortedNewsItemMap[feed.id]?.value
                        }
                    }
                }
                else -> {
                    // otherwise, failure finishing this result
                    result.exception?.let {
                        // The message adds the constant word search between the two titles.
                        logWarning(it, it, "Problem loading $featureTitle : ${"search"} $feedTitle NewsFeed")
                    } ?: logVerbose(scope, "Problem loading $featureTitle : ${"search"} $feedTitle NewsFeed")
                }
            }
            // Runs for every result, whether it succeeded or failed.
            callback(value)
        }

    }
}
