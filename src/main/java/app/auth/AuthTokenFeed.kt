/*
 * Turns a response stream into AuthTokens. Gson parses the whole stream as JSON into a new
 * AuthTokens, which is kept in a field and placed on the handler result that is returned.
 */
package app.auth

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class AuthTokenFeed(feedConfig: FeedRequest) : Feed<AuthTokens>(feedConfig) {

    private var tokens: AuthTokens? = null

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<AuthTokens>): FeedResult<AuthTokens> {
        // read stream
        val streamReader = BufferedReader(InputStreamReader(providerResult.stream))

        // get gson and parse
        tokens  = Gson().fromJson(streamReader, AuthTokens::class.java)

        // The same object is both stored in this feed and handed back through the result.
        handlerResult.data = tokens

        return handlerResult
    }

}
