/*
 * Builds VideoItem objects from a YouTube feed as a SAX handler and passes each completed one to a
 * subclass. The parser calls startElement, characters and endElement in document order, and all
 * three share the current item and a text buffer. startElement clears the buffer, creates an item
 * on each entry tag and reads attribute-based fields. endElement copies the buffered text into
 * title, description, id and date fields, then hands the item to onNewYouTubeItemCreated when the
 * entry closes. Elements before the first entry are ignored because no item exists yet.
 */
package app.youtube2

import java.util.Date
import logging.logCritical
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import dates.DateParser

/**
 *  Base YouTubeFeedParser class, implement to provide functionality when a single YouTube VideoItem has been parsed.
 */

abstract class YouTubeFeedParser : DefaultHandler() {

    /**
     * Called once per closing entry tag, with the item filled from that entry's child elements.
     */
    abstract fun onNewYouTubeItemCreated(item: VideoItem)

    companion object {
        // Tags are matched against the raw qName, so the prefixed names must appear literally as
        // written in the feed.
        private const val ENTRY_TAG: String = "entry"
        private const val ID_TAG: String = "yt:videoId"
        private const val MEDIA_THUMBNAIL_TAG: String = "media:thumbnail"
        private const val MEDIA_CONTENT_TAG: String = "media:content"
        private const val MEDIA_TITLE_TAG: String = "media:title"
        private const val MEDIA_DESCRIPTION_TAG: String = "media:description"
        private const val PUBLISHED_DATE_TAG: String = "published"
        private const val LINK_TAG = "link"
        private const val LINK_URL_ATTR = "href"
        private const val URL = "url"
        private const val IMAGE_ATTR_HEIGHT = "height"
        private const val IMAGE_ATTR_WIDTH = "width"
    }

    /**
     * Null until the first entry tag; after that it refers to the item of the most recent entry.
     */
    private var item: VideoItem? = null
    /**
     * Cleared on every start tag, so at an end tag it holds only the text that followed the last
     * opening tag.
     */
    private val buffer: StringBuffer = StringBuffer()

    private fun getDate(pubDate: String): Date? {
        return DateParser.parse(pubDate)
    }

    private fun getDurationSecs(duration: String?): Long {
        var durationSecs: Long = 0
        try {
            duration?.let {
                val segments: Array<String> =
                    it.split(":".toRegex()).dropLastWhile { s: String -> s.isEmpty() }.toTypedArray()
                when {
                    segments.size == 1 -> durationSecs += segments[0].toLong()
                    segments.size == 2 -> {
                        durationSecs += segments[0].toLong() * 60
                        durationSecs += segments[1].toLong()
                    }
                    else -> {
                        durationSecs += segments[0].toLong() * 3600
                        durationSecs += segments[1].toLong() * 60
                        durationSecs += segments[2].toLong()
                    }
                }
            }
        } catch (e: NumberFormatException) {
            logCritical(this, e, "Could not parse duration")
        }
        return durationSecs
    }

    /**
     * Keeps the URL with the largest width*height. A missing or non-numeric dimension counts as 0.
     * Because imageArea starts at -1, a first thumbnail without a size (area 0) is still taken. A
     * later 120x90 (10800) replaces it, and a following 48x36 (1728) does not.
     */
    private fun handleImage(atts: Attributes?, item: VideoItem) {
        atts?.let {
            var height: Long = 0
            var width: Long = 0
            try {
                it.getValue(IMAGE_ATTR_HEIGHT)?.let { h: String ->
                    height = h.toLong()
                }
                it.getValue(IMAGE_ATTR_WIDTH)?.let { w: String ->
                    width = w.toLong()
                }
            } catch (e: NumberFormatException) {
                logCritical(this, e, "Could not obtain image height")
            }
            // If height parses but width fails, height keeps its value and width stays 0, so the
            // area is 0.
            val imageArea: Long = width * height
            if (it.getValue(URL) != null && imageArea > item.imageArea) {
                item.imageUrl = it.getValue(URL)
                item.imageArea = imageArea
            }
        }
    }

    /**
     * Uses the same largest-area rule as handleImage, but stores into the thumbnail fields.
     */
    private fun handleThumbnailImage(atts: Attributes?, item: VideoItem) {
        atts?.let {
            var height: Long = 0
            var width: Long = 0
            try {
                it.getValue(IMAGE_ATTR_HEIGHT)?.let { h: String ->
                    height = h.toLong()
                }
                it.getValue(IMAGE_ATTR_WIDTH)?.let { w: String ->
                    width = w.toLong()
                }
            } catch (e: NumberFormatException) {
                logCritical(this, e, "Could not obtain thumbnail height")
            }
            val thumbnailArea: Long = width * height
            if (it.getValue(URL) != null && thumbnailArea > item.thumbnailArea) {
                item.thumbnailUrl = it.getValue(URL)
                item.thumbnailArea = thumbnailArea
            }
        }
    }

    /**
     * SAX may deliver an element's text in several chunks, so they are appended rather than
     * assigned.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        buffer.append(ch, start, length)
    }

    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        buffer.setLength(0)
        when {
            qName == ENTRY_TAG -> {
                // A fresh item per entry keeps fields from the previous entry from leaking into
                // this one.
                item = VideoItem()
            }
            // Each media:content with a url overwrites the previous one, so the last one in the
            // entry wins.
            qName == MEDIA_CONTENT_TAG -> {
                item?.let {
                    atts.getValue(URL)?.let {
                        item?.contentUrl = atts.getValue(URL)
                    }
                }
            }
            qName == LINK_TAG -> {
                item?.let {
                    atts.getValue(LINK_URL_ATTR)?.let {
                        item?.link = atts.getValue(LINK_URL_ATTR)
                    }
                }
            }
            // The buffer was just cleared, so the date text is not available yet; publishedText is
            // assigned again at the end tag.
            qName == PUBLISHED_DATE_TAG -> {
                item?.let {
                    item?.publishedText = buffer.toString()
                }
            }
            qName == MEDIA_THUMBNAIL_TAG -> {
                item?.let {
                    // Both handlers receive the same attributes and use the same rule, so
                    // thumbnailUrl and imageUrl end up with the same choice.
                    handleThumbnailImage(atts, it)
                    handleImage(atts, it)
                }
            }
        }
    }

    /**
     * Nothing is recorded for end tags outside an entry, because item is still null then.
     */
    override fun endElement(uri: String, localName: String, qName: String) {
        item?.let {
            when (qName) {
                MEDIA_TITLE_TAG -> {
                    // The predicate strips leading and trailing spaces and control characters
                    // (anything up to ' ').
                    it.title = buffer.toString().trim { c: Char -> c <= ' ' }
                }
                MEDIA_DESCRIPTION_TAG -> {
                    it.description = buffer.toString().trim { c: Char -> c <= ' ' }
                }
                ID_TAG -> {
                    item?.let { item: VideoItem ->
                        item.videoId = buffer.toString().trim { c: Char -> c <= ' ' }
                    }
                }
                // If the date cannot be parsed, publishedTimeMillis keeps its default of 0, but
                // publishedText still gets the trimmed raw string.
                PUBLISHED_DATE_TAG -> {
                    val dateString: String = buffer.toString().trim { c: Char -> c <= ' ' }
                    val date: Date? = getDate(dateString)
                    date?.let {
                        it.time.let { time: Long ->
                            item?.let { item: VideoItem ->
                                item.publishedTimeMillis = time
                            }
                        }
                    }
                    item?.publishedText = dateString
                }
                // The item is handed over at entry close, after all of its child elements have
                // been processed.
                ENTRY_TAG -> {
                    onNewYouTubeItemCreated(it)
                }
            }
        }
    }
}
