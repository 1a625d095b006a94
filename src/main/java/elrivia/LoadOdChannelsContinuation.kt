/*
 * Appends media items built from the given station feeds, category and parent ids to the caller's
 * list, then hands the whole list, including any earlier entries, to elriVia.sendEmptyChildren.
 */
package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import com.renvolia.templateapp.core.startup.Startup
import kotlinx.coroutines.CoroutineScope

class LoadOdChannelsContinuation(private val feeds: List<Startup.Station.Feed>, private val categoryId: String, private val parentId: String, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        items.addAll(MediaItemFactory.getStationFeedItems(feeds, categoryId, parentId))
        elriVia.sendEmptyChildren(items)
    }
}
