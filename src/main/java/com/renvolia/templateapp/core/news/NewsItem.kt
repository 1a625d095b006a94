/*
 * Models one RSS entry as a playable news item and sorts it into a display type. The type comes
 * from two inputs: whether the RSS item has a media group, and the MIME type of the request behind
 * sourceForService. The checks run in a fixed order, and the first match wins. The item also looks
 * up media group entries by URL and reports whether links open outside the app.
 */
package com.renvolia.templateapp.core.news

import com.renvolia.templateapp.core.startup.Startup
import app.rss.MediaContent
import app.rss.RssItem
import media.Service2

open class NewsItem internal constructor(val item: RssItem, val feature: Startup.Station.Feature, val feed: Startup.Station.Feed) : Service2() {

    /**
     * publishDateMs stays 0 when no date is known.
     */
    var publishDate: String? = null
    var publishDateMs: Long = 0
    var guid: String? = null

    /**
     * Null unless the current source is a Service2.Source; a null value makes every MIME-based
     * check false.
     */
    private val mimeType: String?
        get() {
            val source = sourceForService
            return if (source is Service2.Source) source.getRequest()?.mimeType else null
        }

    // ======================================================= //
    // Media Content
    // ======================================================= //

    fun getMediaGroupItemForId(mediaGroupItemId: String?): MediaContent? {
        // A null id, a missing media group or a missing list all give null; with duplicate URLs,
        // the first entry wins.
        if (mediaGroupItemId == null) return null
        item.mediaGroup?.mediaList?.let { mediaList ->
            return mediaList.firstOrNull { it.url == mediaGroupItemId }
        }
        return null
    }

    // ======================================================= //
    // News Type
    // ======================================================= //

    val newsType: NewsType
        get() {
            // Order matters: "video/youtube" also contains "video", so YouTube must be tested
            // before plain video. A media group outranks any MIME type, so a gallery item with
            // "audio/mpeg" is still GALLERY.
            when {
                isGallery -> return NewsType.GALLERY
                isYouTubeVideo -> return NewsType.YOUTUBE
                isVideo -> return NewsType.VIDEO
                isAudio -> return NewsType.AUDIO
            }
            // Reached when there is no media group and the MIME type is null or names no audio or
            // video, e.g. "text/html".
            return NewsType.TEXT
        }

    private val isAudio: Boolean
        get() {
            val mimeType = mimeType
            if (mimeType != null && mimeType.contains("audio")) return true
            return false
        }

    private val isGallery: Boolean
        get() = item.mediaGroup != null

    private val isVideo: Boolean
        get() {
            val mimeType = mimeType
            if (mimeType != null && mimeType.contains("video")) return true
            return false
        }

    private val isYouTubeVideo: Boolean
        get() {
            val mimeType = mimeType
            if (mimeType != null && mimeType.contains("video/youtube")) return true
            return false
        }

    fun shouldOpenInExternalBrowser(): Boolean = feature.openLinksInExternalBrowser


    enum class NewsType {
        TEXT,
        AUDIO,
        VIDEO,
        YOUTUBE,
        GALLERY
    }

}
