package com.renvolia.framework.feed

import app.feed4.FeedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Starts every feed given (feeds not yet created are skipped) and passes each result they send on to one
 * [MultiFeedChannelWrapper], which tells when every feed has answered
 */
fun load(scope: CoroutineScope, feeds: List<Feed<*>?>): MultiFeedChannelWrapper =
    loadAll(scope, feeds.filterNotNull())

fun loadAll(scope: CoroutineScope, feeds: List<Feed<*>>): MultiFeedChannelWrapper {
    val resultFeedMap = HashMap<Feed<*>, FeedResult<*>>()
    feeds.forEach { resultFeedMap[it] = it.handlerResult }
    val wrapper = MultiFeedChannelWrapper(BroadcastChannel(feeds.size.coerceAtLeast(1)), resultFeedMap)
    feeds.forEach { feed ->
        // Subscribe before starting, so that no result is sent before it can be passed on
        val subscription = feed.openSubscription()
        scope.launch {
            feed.startFeedAsync(this)
            subscription.consumeEach { wrapper.sendResult(it) }
        }
    }
    return wrapper
}
