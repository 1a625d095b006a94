/*
 * Parses a feed stream as RSS XML into a list of ODItem. Each call to onParseData creates a new
 * list, a SAX parser and a ContentHandler. The handler fills the list while the stream is parsed,
 * and the handler's copy of that list is stored in handlerResult. getODItems reads that stored
 * data back.
 */
package com.renvolia.templateapp.core.od

import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.startup.Startup
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class ODFeed(val station: Startup.Station,
                      val feature: Startup.Station.Feature,
                      val feed: Startup.Station.Feed,
                      feedConfig: FeedRequest) : Feed<List<ODItem>>(feedConfig) {

    /**
     * Gives whatever data is stored in handlerResult, which onParseData fills.
     */
    fun getODItems(): List<ODItem>? = handlerResult.data

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<List<ODItem>>): FeedResult<List<ODItem>> {
        // A fresh list on each parse keeps items from earlier runs out of the result.
        val items = ArrayList<ODItem>()
        val parser = SAXParserFactory.newInstance().newSAXParser()
        val xr = parser.xmlReader
        // Keep feed content from pulling in external entities; parsers without these features are left as they are
        try {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false)
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: SAXException) {
            // feature not supported by this parser
        }
        val contentHandler = ContentHandler(items, feed, feature)
        xr.contentHandler = contentHandler
        // This call blocks until the whole stream is read. I/O or malformed XML throws here, so
        // data is not assigned on this call.
        xr.parse(InputSource(providerResult.stream))
        handlerResult.data = contentHandler.getItems()
        return handlerResult
    }

}
