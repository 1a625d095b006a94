/*
 * Turns parsed video callbacks into YouTubeItems tagged with this feed and feature.
 */
package com.renvolia.templateapp.core.youtube

import com.renvolia.templateapp.core.startup.Startup
import app.youtube2.VideoItem
import app.youtube2.YouTubeFeedParser

class ContentHandler(val items: ArrayList<YouTubeItem>,
                     private val feed: Startup.Station.Feed,
                     private val feature: Startup.Station.Feature
) : YouTubeFeedParser() {

    override fun onNewYouTubeItemCreated(item: VideoItem) {
        // Index 0 puts each new item first: callbacks for A then B leave the list as [B, A].
        items.add(0, YouTubeItem(item, feed, feature))
    }

}
