/*
 * Gathers an item's media entries; defaultMedia holds the last one marked default.
 */
package app.rss

class MediaGroup {
    val mediaList = mutableListOf<MediaContent>()
    var defaultMedia: MediaContent? = null
}
