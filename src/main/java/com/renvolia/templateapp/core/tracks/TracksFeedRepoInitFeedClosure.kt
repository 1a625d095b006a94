/*
 * Reads results from the tracks feed subscription and hands each one to TracksFeedRepo's success
 * or error handler, logging the outcome. It cancels the subscription after the first result, so
 * only that one result is handled.
 */
package com.renvolia.templateapp.core.tracks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import logging.logInfo
import logging.logVerbose
import logging.logWarning

internal class TracksFeedRepoInitFeedClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without work when no feed exists yet.
        val receiveChannel = TracksFeedRepo.feed?.openSubscription() ?: return
        // A null successful flag counts as a failure.
        receiveChannel.consumeEach { result ->
            if (result.successful == true) {
                scope.logInfo("Tacks feed refreshed successfully")
                TracksFeedRepo.handleTacksFeedResponse(result)
            } else {
                val exception = result.exception
                if (exception != null) exception.logWarning(exception, "Problem loading tracks feed") else scope.logVerbose("Problem loading tracks feed")
                TracksFeedRepo.handleTacksFeedError()
            }

            // cancel feed subscription
            receiveChannel.cancel()
        }
    }
}
