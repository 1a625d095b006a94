/*
 * Turns a response stream into UserInfo. Gson parses the stream as JSON into a new UserInfo, which
 * is kept in a field and set as the data of the handler result.
 */
package app.auth

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class UserInfoFeed(feedConfig: FeedRequest) : Feed<UserInfo>(feedConfig) {

    private var info: UserInfo? = null

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<UserInfo>): FeedResult<UserInfo> {
        // read stream
        val streamReader = BufferedReader(InputStreamReader(providerResult.stream))

        // get gson and parse
        info  = Gson().fromJson(streamReader, UserInfo::class.java)

        handlerResult.data = info

        return handlerResult
    }

}
