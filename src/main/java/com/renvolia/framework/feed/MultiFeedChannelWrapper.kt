/*
 * Tracks the results of several feeds sent through one broadcast channel. resultFeedMap pairs each
 * feed with its result, and collectResults records which feeds have answered, so isComplete can
 * compare that count with the map size. cancel only stops sendResult, while dispose also empties
 * the map and the recorded feeds.
 */
package com.renvolia.framework.feed

import app.listener.Disposable
import app.feed4.FeedResult
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class MultiFeedChannelWrapper(
        val channel: BroadcastChannel<FeedResult<*>>,
        private val resultFeedMap: HashMap<Feed<*>, FeedResult<*>>
) : Disposable {

    private var receivedKeys: MutableList<Feed<*>>? = null
    private var mainOpen: Boolean = true
    private var cancelled: Boolean = false

    override fun dispose() {
        cancel()
        resultFeedMap.clear()
        mainOpen = true
        receivedKeys?.clear()
    }

    fun allResultsPresent(): Boolean {
        resultFeedMap.values.forEach {
            // A null successful flag means not yet answered, and an empty map gives true.
            if (it?.successful == null) {
                return false
            }
        }
        return true
    }

    fun allResultsPresentSuccessful(): Boolean {
        resultFeedMap.values.forEach {
            if (it?.successful == null || it.successful == false) {
                return false
            }
        }
        return true
    }

    suspend fun collectResults(callback: (FeedResult<*>) -> Unit) {
        receivedKeys = mutableListOf()
        // Suspends until the channel closes or the coroutine is cancelled, and isComplete stays
        // false until this has started.
        channel.openSubscription().consumeEach { r ->
            // Look up which feed produced this result
            val feedResultHashMap = resultFeedMap.entries.associate {
                // The inverse map is rebuilt for each element so it matches the current map, and
                // if feeds hold equal results only the last one is kept, while unmatched results
                // still reach the callback.
                it.value to it.key
            }
            val key = feedResultHashMap[r]

            key?.let {
                receivedKeys?.let { rK ->
                    if (!rK.contains(key))
                        rK.add(key)
                }
            }

            callback(r)
        }
    }

    suspend fun sendResult(feedResult: FeedResult<*>) {
        if (!cancelled)
            channel.send(feedResult)
    }

    fun isComplete(): Boolean {
        receivedKeys?.let { rK ->
            return rK.size == resultFeedMap.size
        } ?: run {
            return false
        }
    }

    fun cancel() {
        cancelled = true
    }

}
