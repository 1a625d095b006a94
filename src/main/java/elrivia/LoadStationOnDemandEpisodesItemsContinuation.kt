/*
 * Builds a station's feature media items from an already loaded episode list, appends them to the
 * shared list and sends it.
 */
package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import com.renvolia.templateapp.core.od.ODItem
import kotlinx.coroutines.CoroutineScope

class LoadStationOnDemandEpisodesItemsContinuation(private val episodes: List<ODItem>?, private val elriVia: ElriViaService, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val stationId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Null episodes skip the append but not the send; with 12 episodes only indices 0 to 9 are
        // built.
        if (episodes != null) {
            // at most the first 10 episodes
            items.addAll(MediaItemFactory.buildFeatureMediaItems(stationId, episodes.subList(0, episodes.size.coerceAtMost(10))))
        }
        elriVia.sendEmptyChildren(items)
    }
}
