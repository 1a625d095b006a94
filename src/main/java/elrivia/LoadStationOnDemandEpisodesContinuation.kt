/*
 * Appends up to ten of a station's feature media items to the caller's list, then sends that list.
 */
package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import kotlinx.coroutines.CoroutineScope

class LoadStationOnDemandEpisodesContinuation(private val stationId: String, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With 25 items this takes subList(0, 10), indices 0 to 9; 3 items give subList(0, 3); an
        // empty result adds nothing, yet the list is still sent.
        val featureItems = MediaItemFactory.getFeatureMediaItems(stationId)
        // at most the first 10 items
        items.addAll(featureItems.subList(0, featureItems.size.coerceAtMost(10)))
        elriVia.sendEmptyChildren(items)
    }
}
