/*
 * Wraps a MediaService and copies its fields into properties Gson can serialise, so the service
 * can be stored as JSON. The wrapped service itself is @Transient, which keeps it out of the JSON.
 * Source selection and failure marking look only at the IP sources, and the companion removes the
 * stored entry again.
 */
package media

import android.content.SharedPreferences
import app.media.MediaService
import app.media.PlayableSource
import app.media.SourceType
import app.media.PlaybackController as MediaPlaybackController
import com.google.gson.GsonBuilder
import typeadapters.bearerAdapter
import typeadapters.fileBearerAdapter
import typeadapters.serviceAdapter
import typeadapters.sourceAdapter

internal class PersistableService(@Transient private val wrappedService: MediaService) : MediaService {
    override val id = wrappedService.id
    override val imageUrl = wrappedService.imageUrl
    /**
     * The image error fields are not copied from the wrapped service and start as null.
     */
    override var imageErrorUrl: String? = null
    override var imageErrorRes: Int? = null
    override val title = wrappedService.title
    override val description = wrappedService.description
    override var duration = wrappedService.duration
    override var sources = wrappedService.sources
    override var additionalMetaData = wrappedService.additionalMetaData
    /**
     * Being a getter, this always returns the PlaybackController object, never the wrapped
     * service's player.
     */
    override val player: MediaPlaybackController get() = PlaybackController

    /**
     * A new Gson is built on each call with the four adapter factories registered, and the object
     * is serialised as PersistableService.
     */
    fun toJson2(): String = GsonBuilder()
            .apply { arrayOf(serviceAdapter,
                             sourceAdapter,
                             bearerAdapter,
                             fileBearerAdapter).forEach { registerTypeAdapterFactory(it) } }
            .create()
            .toJson(this, PersistableService::class.java)

    /**
     * Null when there are no IP sources; otherwise getNextAvailableSource chooses among them.
     */
    override val sourceForService: PlayableSource? get() = sources[SourceType.IP]?.let { getNextAvailableSource(it) }

    override fun setAllSourcesFailedSate(failed: Boolean) {
        sources[SourceType.IP]?.let { setAllSourcesFailedSate(it, failed) }
    }

    companion object PersistenceCompanion {
        fun clearLastKnownService(settings: SharedPreferences) {
            settings.edit().apply {
                // Same key that saveLastKnownService writes to.
                remove("last_known_service")
                // apply() writes asynchronously, so the removal may not be on disk yet when this
                // returns.
                apply()
            }
        }
    }
}
