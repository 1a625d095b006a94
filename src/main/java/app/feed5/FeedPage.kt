/*
 * One page of a feed: an optional ad header plus its items.
 */
package app.feed5

import advert2.AdProvider

class FeedPage {
    val header: AdProvider.AdHeader? = null
    val items: List<FeedItem>? = null
}
