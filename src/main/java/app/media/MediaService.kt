/*
 * Describes a playable service through its metadata and its sources grouped by type, and drives
 * playback through a PlaybackController. play first clears the failed flag on all sources, then
 * lets sourceForService start itself. A service whose sourceForService is null counts as failed
 * and plays nothing.
 */
package app.media

import java.util.HashMap
import org.json.JSONObject

interface MediaService {
    val additionalMetaData: JSONObject
    val description: String?
    val duration: Long?
    val id: String?
    val imageErrorRes: Int?
    val imageErrorUrl: String?
    val imageUrl: String?
    fun getNextAvailableSource(sources: List<PlayableSource>): PlayableSource? {
        return sources.firstOrNull { !it.hasFailed() }
    }
    val player: PlaybackController
    val sourceForService: PlayableSource?
    val sources: HashMap<SourceType, MutableList<PlayableSource>>
    val title: String?
    fun hasFailed(): Boolean = sourceForService == null

    // The notification data is not forwarded; the player's own default is used.
    fun play(notificationData: NotificationData? = null) {
        play(player)
    }

    fun play(player: PlaybackController, stationDetail: NotificationData? = null) {
        // Clearing every failure first gives each source a new chance whenever play is called.
        setAllSourcesFailedSate(false)
        sourceForService?.apply {
            play(this@MediaService, player)
        }
    }

    fun setAllSourcesFailedSate(sources: List<PlayableSource>, failed: Boolean) {
        for (source in sources) {
            source.setFailedState(failed)
        }
    }
    fun setAllSourcesFailedSate(failed: Boolean)
}
