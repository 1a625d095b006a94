/*
 * Turns search results into Android Auto library metadata and sends it as a queue under
 * MEDIA_ID_SEARCH with a cache limit of 0. Then, on the main dispatcher, it selects the first
 * result if it is a station that is not enabled, and calls reorderItem(0) on the results.
 */
package elrivia

import androidauto.manager.AndroidAutoManager
import androidauto.manager.QueueHelper
import prirevel.MediaItemFactory
import com.renvolia.templateapp.core.startup.Startup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaService
import app.util2.reorderItem

class SearchResultsContinuation(private val items: List<MediaService>, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MediaItemFactory.setLibraryMetadata(MediaItemFactory.buildItemMetadataMap(items))
        val queue = QueueHelper.convertToQueue(MediaItemFactory.getLibraryMetadata().values)
        val result = ArrayList(queue)
        AndroidAutoManager.setMetadataCache(MediaItemFactory.getLibraryMetadata())
        elriVia.sendQueueChildren(result, "MEDIA_ID_SEARCH")
        AndroidAutoManager.setCacheLimit(0)

        val mainSc = CoroutineScope(Dispatchers.Main)

        mainSc.launch {

            // The list must not be empty: items[0] throws IndexOutOfBoundsException inside this
            // launched block, after the queue has already been sent.
            val firstItem = items[0]

            if (firstItem is Startup.Station) {
                val existingId = firstItem.id
                if (existingId != null) {
                    if (!MediaItemFactory.isStationEnabled(existingId)) {
                        MediaItemFactory.selectStation(existingId)
                    }
                }
            }

            items.reorderItem(0)
        }
    }
}
