/*
 * Reads the feed's response stream as JSON into a Styles object with Gson, then stores it on the
 * result the feed framework passed in and returns that same result.
 */
package com.renvolia.templateapp.core.styles

import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import java.io.BufferedReader
import java.io.InputStreamReader

class StylesFeed(feedConfig: FeedRequest) : Feed<Styles>(feedConfig) {
    override fun onParseData(
        providerResult: StreamResult2,
        handlerResult: FeedResult<Styles>
    ): FeedResult<Styles> {
        // Malformed JSON makes Gson throw, so this call then returns no result.
        handlerResult.data = Gson().fromJson(
            BufferedReader(InputStreamReader(providerResult.stream)), Styles::class.java
        )
        return handlerResult
    }
}
