/*
 * Parses the config response as XML into a ConfigElement, read through elementSource. Before
 * storing it, the first <hosts> element found anywhere under the root, if any, goes to
 * HostManager, so the host pool is refreshed by each parse.
 */
package app.config

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import app.hosts.HostManager
import app.startup.ConfigElementSource
import com.renvolia.framework.feed.Feed
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * The app's config feed (XML), read into a [ConfigElement]; its <hosts> element refreshes the host pool
 */
class ConfigFeed(feedConfig: FeedRequest) : Feed<ConfigElement>(feedConfig) {

    val elementSource: ConfigElementSource?
        get() = handlerResult.data

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<ConfigElement>): FeedResult<ConfigElement> {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(providerResult.stream)
        (document.documentElement.getElementsByTagName("hosts").item(0) as? Element)?.let { HostManager.updateHosts2(it) }
        handlerResult.data = ConfigElement(document.documentElement)
        return handlerResult
    }
}
