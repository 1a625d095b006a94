package app.media

import java.util.HashMap
import org.json.JSONObject

interface MediaService {
    fun getAdditionalMetaData(): JSONObject
    fun getDescription(): String
    fun getDuration(): Long?
    fun getId(): String
    fun getImageErrorRes(): Int?
    fun getImageErrorUrl(): String
    fun getImageUrl(): String
    fun getNextAvailableSource(sources: List<PlayableSource>): PlayableSource? {
        return sources.firstOrNull { !it.hasFailed() }
    }
    fun getPlayer(): PlaybackController
    val sourceForService: PlayableSource?
    fun getSources(): HashMap<SourceType, List<PlayableSource>>?
    fun getTitle(): String
    fun hasFailed(): Boolean = sourceForService == null

    // The notification data is not forwarded; the player's own default is used.
    fun play(notificationData: NotificationData? = null) {
        play(getPlayer())
    }

    fun play(player: PlaybackController, stationDetail: NotificationData? = null) {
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
