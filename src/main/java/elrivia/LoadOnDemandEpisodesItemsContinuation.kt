/*
 * Turns an already loaded episode list for one station feed into media items, appends them to the
 * shared list and sends that list through elriVia.
 */
package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import com.renvolia.templateapp.core.od.ODItem
import kotlinx.coroutines.CoroutineScope

class LoadOnDemandEpisodesItemsContinuation(private val episodes: List<ODItem>?, private val elriVia: ElriViaService, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val stationId: String, private val feedId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null episode list adds nothing, but the list is still sent.
        if (episodes != null) {
            items.addAll(MediaItemFactory.buildFeedMediaItems(stationId, feedId, episodes))
        }
        elriVia.sendEmptyChildren(items)
    }
}
