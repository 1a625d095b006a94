package com.renvolia.templateapp.core.youtube

import com.renvolia.templateapp.core.startup.Startup
import app.youtube2.VideoItem

/**
 * Holds a YouTube item together with the feed and feature it belongs to.
 *  */
class YouTubeItem(
    val item: VideoItem,
    var feed: Startup.Station.Feed,
    val feature: Startup.Station.Feature
)
