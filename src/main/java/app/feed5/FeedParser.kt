/*
 * Parses a feed stream as JSON into a FeedList, using Gson with post-processing enabled so that
 * FeedItem defaults are applied.
 */
package app.feed5

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.gson.PostProcessingEnabler
import java.io.BufferedReader
import java.io.InputStreamReader

class FeedParser(feedConfig: FeedRequest)
    : Feed<FeedList>(feedConfig) {

    private var result: FeedList? = null

    /**
     * Decodes the stream with the platform default charset, keeps the result in a field, and
     * returns the same handlerResult it was given, now carrying the parsed data.
     */
    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<FeedList>): FeedResult<FeedList> {
        val reader = BufferedReader(InputStreamReader(providerResult.stream))
        result = GsonBuilder()
                .registerTypeAdapterFactory(PostProcessingEnabler())
                .create().fromJson<FeedList>(reader, FeedList::class.java)
        handlerResult.data = result
        return handlerResult
    }
}
