/*
 * Reads the feed's response stream into a TracksResponse using a Gson that has
 * PostProcessingEnabler registered. It then stores the parsed value on the result the framework
 * passed in and returns that result.
 */
package com.renvolia.templateapp.core.tracks

import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.gson.PostProcessingEnabler
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import java.io.BufferedReader
import java.io.InputStreamReader

class TracksFeed(feedConfig: FeedRequest) : Feed<TracksResponse>(feedConfig) {

    /**
     * Holds only the latest parsed response, since each parse overwrites it.
     */
    private var tracksResponse: TracksResponse? = null

    override fun onParseData(
        providerResult: StreamResult2,
        handlerResult: FeedResult<TracksResponse>
    ): FeedResult<TracksResponse> {
        // A new Gson is built on every parse, and malformed JSON makes it throw before any data is
        // set.
        tracksResponse = GsonBuilder()
            .registerTypeAdapterFactory(PostProcessingEnabler())
            .create()
            .fromJson(
                BufferedReader(InputStreamReader(providerResult.stream)), TracksResponse::class.java
            )
        handlerResult.data = tracksResponse
        return handlerResult
    }
}
