/*
 * Waits on a tick channel. On each tick it starts the tracks feed with the stored config, if there
 * is one, and then calls stopFeedStartTicker.
 */
package com.renvolia.templateapp.core.tracks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

internal class TracksFeedRepoStartFeedInClosure(private val channel: ReceiveChannel<Unit>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (tick in channel) { // consume tick and do work
            TracksFeedRepo.feedConfig?.let { TracksFeedRepo.startFeed(it, scope) }
            TracksFeedRepo.stopFeedStartTicker()
        }
    }
}
