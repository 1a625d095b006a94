/*
 * Refreshes one feed and passes each successful batch to the feature's item maps. It consumes
 * results from the news feed's subscription until the channel closes. For every successful result,
 * a copy of its items goes first to NewsFeedRepo.generateFeatureNewsItemsMap and then to
 * generateFeatureSortedNewsItemsMap, both keyed by featureId and feedId. Failed results are only
 * logged, so the maps keep their previous contents.
 */
package com.renvolia.templateapp.core.news

import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * Create feed
 */
internal class NewsFeedRepoCreateFeedClosure(
        internal val newsFeed: NewsFeed,
        internal val featureTitle: String?,
        internal val feedTitle: String?,
        internal val featureId: String,
        internal val feedId: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the subscription channel closes; consumeEach cancels the subscription when
     * the loop ends or throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // a feed may have more than one result
        newsFeed.openSubscription().consumeEach { result ->
            when {
                // Only an explicit true counts as success; false and null both take the failure
                // branch.
                result.successful == true -> {
                    // success, refreshed successfully
                    logInfo(scope, "$featureTitle : $feedTitle NewsFeed refreshed successfully")
                    // A null data list skips both map updates, and toList hands the repo a copy of
                    // the items.
                    result.data?.let { _data ->
                        _data.toList()?.let { copyOfData ->
                            logDebug(copyOfData, "num of items : ${copyOfData.size}")
                            // update our news item generic map (live data)
                            NewsFeedRepo.generateFeatureNewsItemsMap(featureId, feedId, copyOfData)
                            // update sorted news items map (live data)
                            NewsFeedRepo.generateFeatureSortedNewsItemsMap(featureId, feedId, copyOfData)
                        }
                    }
                }
                else -> {
                    // otherwise, failure finishing this result
                    result.exception?.let {
                        // Logs the exception as a warning when there is one, otherwise logs only a
                        // verbose message.
                        logWarning(it, it, "Problem loading $featureTitle : $feedTitle NewsFeed")
                    } ?: logVerbose(scope, "Problem loading $featureTitle : $feedTitle NewsFeed")
                }
            }
        }
    }
}
