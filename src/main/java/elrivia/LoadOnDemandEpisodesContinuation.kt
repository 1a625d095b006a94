/*
 * Fetches the media items for one station's feed by station and feed id, appends them after
 * whatever the caller's list already holds, and passes that same list to sendEmptyChildren.
 */
package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import kotlinx.coroutines.CoroutineScope

class LoadOnDemandEpisodesContinuation(private val stationId: String, private val feedId: String, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        val feedItems = MediaItemFactory.getFeedMediaItems(stationId, feedId)
        items.addAll(feedItems)
        elriVia.sendEmptyChildren(items)
    }
}
