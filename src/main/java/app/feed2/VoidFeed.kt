/*
 * Feed with no payload: parsing ignores the provider's stream result and returns the handler's
 * result unchanged.
 */
package app.feed2

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.renvolia.framework.feed.Feed

class VoidFeed(feedConfig: FeedRequest) : Feed<Void>(feedConfig) {

    override fun onParseData(
        providerResult: StreamResult2,
        handlerResult: FeedResult<Void>
    ): FeedResult<Void> {
        return handlerResult
    }
}
