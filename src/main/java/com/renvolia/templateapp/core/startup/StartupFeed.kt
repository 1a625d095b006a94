/*
 * Parses the startup response stream as JSON into a Startup object and sets it as the data of the
 * result it returns.
 */
package com.renvolia.templateapp.core.startup

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.gson.PostProcessingEnabler
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import java.io.BufferedReader
import java.io.InputStreamReader

class StartupFeed(feedConfig: FeedRequest) : Feed<Startup>(feedConfig) {

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<Startup>): FeedResult<Startup> {
        val bufferedReader = BufferedReader(InputStreamReader(providerResult.stream))
        // LONG_OR_DOUBLE makes untyped JSON numbers Long when integral and Double otherwise,
        // instead of always Double.
        val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).registerTypeAdapterFactory(PostProcessingEnabler()).create()
        val data = gson.fromJson(bufferedReader, Startup::class.java)

        handlerResult.data = data
        return handlerResult
    }
}
