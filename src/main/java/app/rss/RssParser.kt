/*
 * Parses RSS XML as a SAX handler and hands each finished item to onNewRSSItemCreated. Three
 * callbacks share state: startElement clears the text buffer, opens a new RssItem on an item tag
 * and routes enclosure, media and iTunes image attributes into that item or into the open media
 * group. characters appends element text to the buffer. endElement copies the buffered text into
 * the field named by the closing tag and finally delivers the item. Because buffer, item and
 * currentGroup persist across callbacks, one instance handles one document at a time, in parser
 * order.
 */
package app.rss

import java.util.Date
import logging.logCritical
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import dates.DateParser

abstract class RssParser : DefaultHandler() {
    /**
     * Holds text collected since the most recent opening tag; for an element with child elements
     * it holds only the text after the last child opened.
     */
    private val buffer = StringBuffer()
    /**
     * While this is null, before the first item tag, every field and media handler does nothing.
     */
    private var item: RssItem? = null
    /**
     * Open media group, or null outside one; media entries go here instead of into the item's own
     * enclosure and image fields.
     */
    private var currentGroup: MediaGroup? = null

    abstract fun onNewRSSItemCreated(item: RssItem)

    private fun getDate(dateString: String): Date? {
        return DateParser.parse(dateString)
    }

    /**
     * Converts seconds, minutes:seconds or hours:minutes:seconds into seconds: "90" gives 90,
     * "5:30" gives 330, "1:02:03" gives 3723. Trailing empty parts are dropped, so "1:30:" gives
     * 90, and parts beyond the third are ignored. Null, empty or non-numeric input gives 0, and
     * non-numeric input is also logged.
     */
    private fun getDurationSecs(duration: String?): Long {
        var durationSecs: Long = 0
        if (duration != null) {
            try {
                val temp = (duration
                    .split(":".toRegex())
                    .dropLastWhile { it.isEmpty() })
                    .toTypedArray()

                if (temp.isNotEmpty()) {
                    durationSecs = when {
                        temp.size == 1 -> {
                            temp[0].toLong()
                        }
                        temp.size == 2 -> {
                            temp[0].toLong() * 60 + temp[1].toLong()
                        }
                        else -> {
                            temp[0].toLong() * 60 * 60 +
                                    temp[1].toLong() * 60 +
                                    temp[2].toLong()
                        }
                    }
                }
            } catch (ex: NumberFormatException) {
                logCritical(this, ex, "Could not parse duration")
            }
        }
        return durationSecs
    }

    /**
     * Most text fields are trimmed of whitespace and control characters up to space, while author
     * and guid keep the raw buffered text.
     */
    override fun endElement(uri: String, localName: String, qName: String) {
        item?.let {
            when (qName) {
                TITLE_TAG -> it.title = buffer.toString().trim { it <= ' ' }
                LINK_TAG -> it.link = buffer.toString().trim { it <= ' ' }
                DESCRIPTION_TAG -> it.description = buffer.toString().trim { it <= ' ' }
                AUTHOR_TAG -> it.author = buffer.toString()
                CONTENT_ENCODED_TAG -> it.content = buffer.toString().trim { it <= ' ' }
                // Both date spellings write the same fields, so whichever closes last wins; an
                // unparseable date leaves pubDateMillis unchanged but still stores the text.
                PUBLISHED_DATE_TAG,
                PUB_DATE_TAG -> {
                    val pubDateTxt = buffer.toString().trim { it <= ' ' }
                    getDate(pubDateTxt)?.let {date ->
                        it.pubDateMillis = date.time
                    }
                    it.pubDateText = pubDateTxt
                }
                GUID_TAG -> it.guid = buffer.toString()
                // Overwrites description, so whichever of description and itunes:subtitle closes
                // later wins.
                ITUNES_SUBTITLE_TAG -> it.description = buffer.toString().trim { it <= ' ' }
                // Passed untrimmed, so a value such as " 5:30" fails to parse and gives 0.
                ITUNES_DURATION_TAG -> it.duration = getDurationSecs(buffer.toString())
                EXPIRY_DATE_TAG -> {
                    val expiryDateTxt = buffer.toString().trim { it <= ' ' }
                    getDate(expiryDateTxt)?.let {date ->
                        it.expiryMillis = date.time
                    }
                    it.expiryDate = expiryDateTxt
                }
                MEDIA_GROUP -> handleMediaGroupEnd(it)
                // The next opening item tag replaces item with a fresh object.
                ITEM_TAG -> onNewRSSItemCreated(it)
            }
        }
    }

    /**
     * group is read before any new media:group is created, so content tags see the group that was
     * open when they started. item and enclosure are matched on localName, while the prefixed
     * media and iTunes tags are matched on qName.
     */
    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        buffer.setLength(0)
        val group = currentGroup
        if (localName == ITEM_TAG) {
            item = RssItem()
        } else if (localName == ENCLOSURE_TAG) {
            item?.let { item: RssItem ->
                val enclosureType = atts.getValue(TYPE)
                // Enclosures with no type, or with a type other than image, audio or video, are
                // ignored.
                if (enclosureType != null) {
                    if (enclosureType.startsWith("image")) {
                        handleImage(atts, item, group)
                    } else if (enclosureType.startsWith("audio") || enclosureType.startsWith("video")) {
                        handleAudioVideo(atts, enclosureType, group, item)
                    }
                }
            }
        } else if (qName == MEDIA_CONTENT_TAG) {
            item?.let {
                val type = atts.getValue(TYPE)
                if (type != null) {
                    if (type.startsWith("image")) {
                        handleImage(atts, it, group)
                    } else if (type.startsWith("audio") || type.startsWith("video")) {
                        handleAudioVideo(atts, type, group, it)
                    }
                }
            }
        } else if (qName == MEDIA_THUMBNAIL_TAG) {
            item?.let { handleThumbnailImage(atts, it) }
        } else if (qName == ITUNES_IMAGE_TAG) {
            item?.let { handleItunesImage(atts, it) }
        } else if (qName == MEDIA_GROUP) {
            item?.let { item ->
                handleMediaGroup(atts, item)
            }
        }
    }

    /**
     * Starts an empty group, replacing any group still open; the attributes are not read.
     */
    private fun handleMediaGroup(attributes: Attributes, rssItem: RssItem) {
        currentGroup = MediaGroup()
    }

    /**
     * Runs on the closing tag, so later media tags fill the item's own fields again.
     */
    private fun handleMediaGroupEnd(rssItem: RssItem) {
        rssItem.mediaGroup = currentGroup
        currentGroup = null
    }

    /**
     * isDefault is true only for the text "true" in any letter case, and a later default entry
     * replaces an earlier one.
     */
    private fun handleAudioVideo(atts: Attributes, type: String, group: MediaGroup?, item: RssItem) {
        if (group != null) {
            val isDefaultText = atts.getValue("isDefault")
            val isDefault = isDefaultText?.toBoolean() ?: false
            val mediaContent = MediaContent()
            mediaContent.kind =
                if (type.startsWith("audio"))
                    MediaContent.MediaKind.AUDIO
                else if (type.startsWith("video"))
                    MediaContent.MediaKind.VIDEO
                else
                    MediaContent.MediaKind.UNKNOWN
            mediaContent.url = atts.getValue(URL)
            mediaContent.type = atts.getValue(TYPE)
            mediaContent.isDefault = isDefault
            group.mediaList.add(mediaContent)
            if (isDefault) {
                group.defaultMedia = mediaContent
            }
        } else {
            // The type is always replaced but the URL only when present, so an enclosure without
            // url keeps an earlier URL under the new type.
            item.enclosureType = atts.getValue(TYPE)
            if (atts.getValue(URL) != null) {
                item.enclosureUrl = atts.getValue(URL)
            }
        }
    }

    /**
     * A missing size attribute counts as 0; if height fails to parse, width is never read, so the
     * area is 0.
     */
    private fun handleImage(atts: Attributes, rssItem: RssItem, group: MediaGroup?) {
        var width = 0L
        var height = 0L
        try {
            val h = atts.getValue(IMAGE_ATTR_HEIGHT)
            height = h?.toLong() ?: 0
            val w = atts.getValue(IMAGE_ATTR_WIDTH)
            width = w?.toLong() ?: 0
        } catch (ex: NumberFormatException) {
            logCritical(this, ex, "Could not obtain image height")
        }
        val area = width * height
        if (atts.getValue(URL) != null) {
            if (group != null) {
                val isDefaultText = atts.getValue("isDefault")
                val isDefault = isDefaultText?.toBoolean() ?: false
                val mediaContent = MediaContent()
                mediaContent.kind = MediaContent.MediaKind.IMAGE
                mediaContent.url = atts.getValue(URL)
                mediaContent.area = area
                mediaContent.isDefault = isDefault
                group.mediaList.add(mediaContent)
                if (isDefault) {
                    group.defaultMedia = mediaContent
                }
            } else {
                // Strict comparison keeps the first of equal-sized images. For example, 100x50
                // gives 5000 and is then replaced by 80x80 at 6400.
                if (area > rssItem.imageArea) {
                    rssItem.imageUrl = atts.getValue(URL)
                    rssItem.imageArea = area
                }
            }
        }
    }

    /**
     * Competes with enclosure and media:content images for the same imageUrl and imageArea, taking
     * its URL from href. An unsized itunes:image has area 0, so it wins only while imageArea is
     * still -1.
     */
    private fun handleItunesImage(atts: Attributes, rssItem: RssItem) {
        var width = 0L
        var height = 0L
        try {
            val h = atts.getValue(IMAGE_ATTR_HEIGHT)
            height = h?.toLong() ?: 0
            val w = atts.getValue(IMAGE_ATTR_WIDTH)
            width = w?.toLong() ?: 0
        } catch (ex: NumberFormatException) {
            logCritical(this, ex, "Could not obtain image height")
        }
        val area = width * height
        if (atts.getValue(HREF) != null && area > rssItem.imageArea) {
            rssItem.imageUrl = atts.getValue(HREF)
            rssItem.imageArea = area
        }
    }

    /**
     * Keeps the largest media:thumbnail in separate thumbnail fields and ignores any open group.
     */
    private fun handleThumbnailImage(atts: Attributes, rssItem: RssItem) {
        var width = 0L
        var height = 0L
        try {
            val h = atts.getValue(IMAGE_ATTR_HEIGHT)
            height = h?.toLong() ?: 0
            val w = atts.getValue(IMAGE_ATTR_WIDTH)
            width = w?.toLong() ?: 0
        } catch (ex: NumberFormatException) {
            logCritical(this, ex, "Could not obtain thumbnail height")
        }
        val area = width * height
        if (atts.getValue(URL) != null && area > rssItem.thumbnailArea) {
            rssItem.thumbnailUrl = atts.getValue(URL)
            rssItem.thumbnailArea = area
        }
    }

    /**
     * SAX may deliver one element's text in several chunks, so each chunk is appended rather than
     * assigned.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        buffer.append(ch, start, length)
    }

    /**
     * Names of matched tags and of the attributes read through Attributes.getValue.
     */
    companion object {
        const val HREF = "href"
        const val TYPE = "type"
        const val URL = "url"
        const val LENGTH = "length"
        const val IMAGE_ATTR_HEIGHT = "height"
        const val IMAGE_ATTR_WIDTH = "width"
        const val ITEM_TAG = "item"
        const val TITLE_TAG = "title"
        const val LINK_TAG = "link"
        const val PUBLISHED_DATE_TAG = "publisheddate"
        const val PUB_DATE_TAG = "pubDate"
        const val DESCRIPTION_TAG = "description"
        const val AUTHOR_TAG = "author"
        const val CONTENT_ENCODED_TAG = "content:encoded"
        const val GUID_TAG = "guid"
        const val EXPIRY_DATE_TAG = "expiryDate"
        const val ITUNES_SUBTITLE_TAG = "itunes:subtitle"
        const val ITUNES_DURATION_TAG = "itunes:duration"
        const val ENCLOSURE_TAG = "enclosure"
        const val MEDIA_CONTENT_TAG = "media:content"
        const val MEDIA_THUMBNAIL_TAG = "media:thumbnail"
        const val MEDIA_GROUP = "media:group"
        const val ITUNES_IMAGE_TAG = "itunes:image"
    }
}
