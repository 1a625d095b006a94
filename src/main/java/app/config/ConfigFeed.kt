package app.config

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import app.startup.ConfigElementSource
import com.renvolia.framework.feed.Feed
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The app's config feed (XML), read into a [ConfigElement]
 */
class ConfigFeed(feedConfig: FeedRequest) : Feed<ConfigElement>(feedConfig) {

    val elementSource: ConfigElementSource?
        get() = handlerResult.data

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<ConfigElement>): FeedResult<ConfigElement> {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(providerResult.stream)
        handlerResult.data = ConfigElement(document.documentElement)
        return handlerResult
    }
}
