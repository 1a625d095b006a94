/*
 * Parses an RSS XML stream into NewsItems for one station feature and feed, using a SAX parser
 * with a ContentHandler. The handler fills a fresh list during the parse, and that list becomes
 * the result's data. Configuration, I/O and SAX errors propagate out of onParseData.
 */
package com.renvolia.templateapp.core.news

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.startup.Startup
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class NewsFeed(
	val station: Startup.Station,
	val feature: Startup.Station.Feature,
	val feed: Startup.Station.Feed,
	feedConfig: FeedRequest,
) : Feed<List<NewsItem>>(feedConfig) {

	/**
	 * Returns whatever data the inherited handlerResult currently holds.
	 */
	fun getNewsItems(): List<NewsItem>? = handlerResult.data

	@Throws(
		IOException::class,
		ParserConfigurationException::class,
		SAXException::class,
	)
	override fun onParseData(
		providerResult: StreamResult2,
		handlerResult: FeedResult<List<NewsItem>>
	): FeedResult<List<NewsItem>> {
		// parser
		val items = ArrayList<NewsItem>()
		val saxParserFactory = SAXParserFactory.newInstance()
		val saxParser = saxParserFactory.newSAXParser()
		val xmlReader = saxParser.xmlReader
		// no external entities, where the parser supports turning them off
		runCatching { xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false) }
		// runCatching swallows the failure when the reader does not support a feature, so parsing
		// still goes ahead.
		runCatching { xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
		val handler = ContentHandler(items, feature, feed)
		// parse
		xmlReader.contentHandler = handler
		// The parse runs synchronously and ContentHandler adds items to the list while it runs.
		xmlReader.parse(InputSource(providerResult.stream))
		// handle parsed data
		handlerResult.data = handler.items
		return handlerResult
	}

}
