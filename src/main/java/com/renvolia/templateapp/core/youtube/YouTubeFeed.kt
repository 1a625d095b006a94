/*
 * Parses a streamed XML feed into YouTubeItems with a SAX reader. onParseData builds the reader
 * and gives it a ContentHandler that fills a fresh list. It then stores that list as the result
 * data.
 */
package com.renvolia.templateapp.core.youtube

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

class YouTubeFeed(val station: Startup.Station,
                  val feature: Startup.Station.Feature,
                  val feed: Startup.Station.Feed,
                  feedConfig: FeedRequest) : Feed<List<YouTubeItem>>(feedConfig) {

    fun getYouTubeItems(): List<YouTubeItem>? = handlerResult.data

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<List<YouTubeItem>>): FeedResult<List<YouTubeItem>> {
        // A new list each parse keeps items from earlier calls out of the result.
        val res = ArrayList<YouTubeItem>()
        val parser = SAXParserFactory.newInstance().newSAXParser()
        val xmlReader = parser.xmlReader
        // Refuse external entities; readers that don't know these features are left as they are
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false)
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: SAXException) {
        }
        val handler = ContentHandler(res, feed, feature)
        xmlReader.contentHandler = handler
        // Parsing runs to the end of the stream; malformed XML throws SAXException to the caller,
        // leaving the data unset.
        xmlReader.parse(InputSource(providerResult.stream))
        // The handler's list is res itself, now filled by the parse.
        handlerResult.data = handler.items

        return handlerResult
    }

}
