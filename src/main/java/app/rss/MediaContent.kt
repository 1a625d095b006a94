/*
 * Describes one media entry that the feed parser adds to an item's media group.
 */
package app.rss

class MediaContent {
    enum class MediaKind {
        UNKNOWN, IMAGE, AUDIO, VIDEO
    }
    var kind: MediaKind = MediaKind.UNKNOWN
    var url: String? = null
    var type: String? = null
    var isDefault = false
    var area = -1L
}
