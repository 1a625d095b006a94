/*
 * Loads social items for a feed. The base `Feed` supplies the raw stream, and `onParseData`
 * decodes it as a JSON array into the shared handler result.
 */
package com.renvolia.templateapp.core.social

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2

class SocialFeed(feedConfig: FeedRequest) : Feed<List<SocialItem>>(feedConfig) {

    /**
     * Returns the data of the most recent parse, which may be null.
     */
    fun getSocialItems(): List<SocialItem>? = handlerResult.data

    override fun onParseData(
            providerResult: StreamResult2,
            handlerResult: FeedResult<List<SocialItem>>
    ): FeedResult<List<SocialItem>> {
        providerResult.let { fr ->
            val reader = BufferedReader(InputStreamReader(fr.stream))
            // The anonymous `TypeToken` keeps the generic element type, so Gson builds
            // `SocialItem` objects and not untyped maps.
            handlerResult.data = Gson().fromJson<ArrayList<SocialItem>>(reader, object : TypeToken<ArrayList<SocialItem>>() {}.type)
        }
        return handlerResult
    }
}
