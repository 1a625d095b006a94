/*
 * Holds optional search text, a position and a list of ids.
 */
package app.feed5

class FeedQuery {
    var query: String? = null
    var position: Long? = null
    var ids: ArrayList<Long>? = null
}
