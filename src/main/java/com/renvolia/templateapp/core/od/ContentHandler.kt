/*
 * Acts as the SAX-driven RSS callback that turns each parsed RssItem into an ODItem and collects
 * it in a list the caller supplies. Every field falls back through a chain of sources, so partial
 * feeds still produce usable items.
 */
package com.renvolia.templateapp.core.od

import com.renvolia.templateapp.core.startup.Startup
import app.controller.TemplateAppController
import dates.toDate
import app.rss.RssItem
import app.rss.RssParser
import media.Service2
import strings.clean
import strings.toHash

class ContentHandler(private val items: ArrayList<ODItem>,
                     private val feed: Startup.Station.Feed,
                     private val feature: Startup.Station.Feature) : RssParser() {

    override fun onNewRSSItemCreated(item: RssItem) {
        // The advert is passed only when the preroll's source is IMA; otherwise null goes to both
        // players.
        val oDItem = ODItem(feed, feature)
        val adMediaAdvert = feature.getAdvertByType(Startup.AdvertType.AUDIO_PREROLL).takeIf { it?.source == Startup.AdvertSource.IMA }
        val mediaRequest = TemplateAppController.createMediaPlayer(item.enclosureUrl, item.enclosureType, true, adMediaAdvert)
        val secondMediaRequest = TemplateAppController.createMediaPlayer(item.enclosureUrl, item.enclosureType, true, adMediaAdvert)
        oDItem.addSource(Service2.OnDemandSource(mediaRequest, secondMediaRequest))
        // Id fallback: guid, else a hash of the enclosure URL, else a hash of title plus date
        // text.
        oDItem.theId = item.guid
                ?: item.enclosureUrl?.toHash() ?: "${item.title}${item.pubDateText}".toHash()
        oDItem.theTitle = item.title?.clean()
        oDItem.theDescription = item.description?.clean()
        oDItem.theImageUrl = item.imageUrl
                ?: item.thumbnailUrl ?: feed.thumbnailImageUrl ?: feature.defaultImageUrl
        // Scaled by 1000, so 90 becomes 90000.
        oDItem.theDuration = item.duration?.toLong()?.times(1000)
        oDItem.guid = item.guid
        oDItem.publishDate = item.pubDateText
        // 0 when there is no date text or toDate yields null.
        oDItem.publishDateMs = item.pubDateText?.toDate()?.time ?: 0
        oDItem.feed = feed
        oDItem.rssItem = item
        // Inserting at index 0 reverses feed order, so the last item parsed comes first.
        oDItem.let { items.add(0, it) }
    }

    fun getItems(): List<ODItem> {
        // Returns a snapshot, so later edits to the shared list do not show in it.
        return items.toList()
    }

}
