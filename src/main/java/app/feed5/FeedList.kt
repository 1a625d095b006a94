/*
 * The top level of a parsed feed: a nullable list of pages.
 */
package app.feed5

class FeedList {
    val items: List<FeedPage>? = null
}
