package app.youtube2

/**
 *  Stores data for a single video item from the YouTube feed.
 */

class VideoItem {
    var title: String? = null
    var description: String? = null
    var videoId: String? = null
    var link: String? = null
    var publishedText: String? = null
    var imageUrl: String? = null
    var thumbnailUrl: String? = null
    var contentUrl: String? = null
    var publishedTimeMillis: Long = 0
    /**
     * Starting at minus one lets any parsed image replace it, even one with zero area.
     */
    var imageArea: Long = -1
    var thumbnailArea: Long = -1
}
