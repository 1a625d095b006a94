/*
 * Adds the feature items that MediaItemFactory returns for one station id to the end of the shared
 * list, then sends the full list through elriVia.sendEmptyChildren.
 */
package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import kotlinx.coroutines.CoroutineScope

class LoadOdFeaturesContinuation(private val stationId: String, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        items.addAll(MediaItemFactory.getFeatureItemsForStation(stationId))
        elriVia.sendEmptyChildren(items)
    }
}
