package elrivia

import android.support.v4.media.MediaBrowserCompat
import prirevel.MediaItemFactory
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import app.controller.TemplateAppController
import kotlinx.coroutines.CoroutineScope

class LoadStationDirectoryContinuation(private val stationId: String, private val items: MutableList<MediaBrowserCompat.MediaItem>, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // get any station features.. if any then add 'Listen Live' to the top of the list
        val stationFeatureItems = MediaItemFactory.getStationFeatureItems(stationId, LanguagesFeedRepo.strings.podcasts_latest_episode
                ?: "")
        // The 'Listen Live' label is passed only when the station has features; otherwise
        // getStationMediaItem receives null.
        var listenLiveStr: String? = null
        if (stationFeatureItems.isNotEmpty()) {
            listenLiveStr = LanguagesFeedRepo.strings.listen_live
        }

        // find station
        val station = TemplateAppController.getStationById(stationId)

        // build 'Listen Live' media item from station
        if (station != null) {
            val listenLiveItem = MediaItemFactory.getStationMediaItem(station, listenLiveStr)
            if (listenLiveItem != null) {
                // Added before the feature items so it heads the list; with no station or no item,
                // only features are sent.
                items.add(listenLiveItem)
            }
        }

        // add feature items
        items.addAll(stationFeatureItems)

        // send result immediately
        elriVia.sendEmptyChildren(items)
    }
}
