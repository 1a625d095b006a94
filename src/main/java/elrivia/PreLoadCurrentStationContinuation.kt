/*
 * Readies Android Auto for one station: it caches the station metadata, sends its values as a
 * queue under MEDIA_ID_STATIONS and, if the station has a source, prepares it on the main
 * dispatcher. That preparation runs in its own scope, so invoke does not wait for it and the queue
 * may be sent first.
 */
package elrivia

import androidauto.manager.AndroidAutoManager
import androidauto.manager.QueueHelper
import prirevel.MediaItemFactory
import com.renvolia.templateapp.core.startup.Startup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.AudioEvent
import app.media.NotificationData

class PreLoadCurrentStationContinuation(private val station: Startup.Station, private val elriVia: ElriViaService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AndroidAutoManager.setMetadataCache(MediaItemFactory.getStationMetadata())

        val result = ArrayList(MediaItemFactory.getStationMetadata().values)
        val source = station.sourceForService
        if (source != null) {
            val mainSc = CoroutineScope(Dispatchers.Main)
            mainSc.launch {
                AndroidAutoManager.prepareService(station, source)

                val currentSource = AndroidAutoManager.getCurrentSource()

                if (currentSource != null) {
                    // Only with a current source is a progress listener added and a STOPPED state
                    // reported, with next and previous availability from AndroidAutoManager.
                    AndroidAutoManager.addProgressListener(NotificationData())
                    AndroidAutoManager.onPlaybackStateChanged(AudioEvent.PlaybackState.STOPPED, currentSource, 0L, 1f, AndroidAutoManager.hasNext(), AndroidAutoManager.hasPrevious())
                }
            }
        }

        elriVia.sendQueueChildren(QueueHelper.convertToQueue(result), "MEDIA_ID_STATIONS")

        val stationIndex = MediaItemFactory.getStationIndex(station)

        // A negative index skips setCacheLimit.
        if (stationIndex >= 0) {
            AndroidAutoManager.setCacheLimit(stationIndex)
        }
    }
}
