/*
 * Turns each RSS item reported by the parser into a NewsItem for one feature and feed. Each item
 * gets an on-demand media source and fields filled with fallbacks. It is then prepended to a list
 * owned by the caller, so the list ends up in reverse document order, and items returns a copy of
 * it.
 */
package com.renvolia.templateapp.core.news

import app.controller.TemplateAppController
import app.rss.RssItem
import app.rss.RssParser
import com.renvolia.templateapp.core.startup.Startup
import media.Service2
import dates.DateParser
import strings.toHashString
import strings.toPlainText

/**
 * The list is mutated in place during parsing, so the caller sees every added item.
 */
class ContentHandler(
	private val list: ArrayList<NewsItem>,
	private val feature: Startup.Station.Feature,
	private val feed: Startup.Station.Feed,
) : RssParser() {

	// items
	val items: List<NewsItem>
		get() = list.toList()

	// overrides
	override fun onNewRSSItemCreated(item: RssItem) {
		// The id falls back from guid, to a hash of the link, to a hash of title plus date text.
		// The image falls back from the item image, to its thumbnail, to the feed's thumbnail, and
		// a duration of 90 becomes 90000.
		val newsItem = NewsItem(item, feature, feed)

		// hq
		val mediaRequestHq = TemplateAppController.createMediaPlayer(
			item.enclosureUrl,
			item.enclosureType,
			true
		)
		// lq
		val mediaRequestLq = TemplateAppController.createMediaPlayer(
			item.enclosureUrl,
			item.enclosureType,
			true
		)
		// Both media requests are built from the same enclosure URL, type and flag.
		newsItem.addSource(
			Service2.OnDemandSource(
				mediaRequestHq,
				mediaRequestLq
			)
		)

		// id
		newsItem.theId =
			item.guid
			?: item.link?.toHashString()
			?: (item.title + item.pubDateText).toHashString()

		// title
		newsItem.theTitle =
			item.title?.toPlainText()

		// description
		newsItem.theDescription =
			item.description?.toPlainText()

		// image url
		newsItem.theImageUrl =
			item.imageUrl
			?: item.thumbnailUrl
			?: feed.thumbnailImageUrl

		// duration
		newsItem.theDuration =
			item.duration?.let { it * 1000L }

		// guid
		newsItem.guid =
			item.guid

		// publish date
		newsItem.publishDate =
			item.pubDateText

		// Is 0 when the date text is missing or the parse yields null.
		newsItem.publishDateMs =
			item.pubDateText?.let { DateParser.parse(it) }?.time ?: 0L

		// newest first
		list.add(0, newsItem)
	}

}
