/*
 * Mutable record the parser fills for each feed item. The millis fields stay 0 while dates fail to
 * parse. The area fields start at -1, so any image, even one of area 0, replaces them.
 */
package app.rss

class RssItem {
    var author: String? = null
    var title: String? = null
    var description: String? = null
    var content: String? = null
    var pubDateText: String? = null
    var pubDateMillis: Long = 0
    var expiryDate: String? = null
    var expiryMillis: Long = 0
    var link: String? = null
    var guid: String? = null
    var enclosureUrl: String? = null
    var enclosureType: String? = null
    var duration: Long? = null
    var imageUrl: String? = null
    var imageArea: Long = -1
    var thumbnailUrl: String? = null
    var thumbnailArea: Long = -1
    var mediaGroup: MediaGroup? = null
}
