/*
 * Reads the feed's stream as JSON with Gson into an AnalyticsMap, then stores the result both as
 * the returned result's data and in a private field.
 */
package analytics

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.google.gson.Gson
import com.renvolia.framework.analytics.model.AnalyticsMap
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class AnalyticsFeed(feedConfig: FeedRequest) : Feed<AnalyticsMap>(feedConfig) {

    private lateinit var analyticsMap: AnalyticsMap

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<AnalyticsMap>): FeedResult<AnalyticsMap> =
            handlerResult.apply {
                // apply returns the same FeedResult, so the caller gets the handler's result back
                // with its data filled in.
                data = Gson().fromJson(BufferedReader(InputStreamReader(providerResult.stream)), AnalyticsMap::class.java).apply {
                    analyticsMap = this
                }
            }

}
