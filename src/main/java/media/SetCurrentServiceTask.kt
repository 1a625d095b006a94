package media

import app.media.MediaService
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import logging.logAlert

/**
 * Persists the given service as the last known one, or clears it when there is none.
 */
internal class SetCurrentServiceTask(private val service: MediaService?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without settings, nothing is saved or cleared.
        PlaybackController.settings?.let {
            when (service) {
                // A null service removes the stored one.
                null -> PersistableService.clearLastKnownService(it)
                else -> try {
                    PersistableService(service).saveLastKnownService(it)
                } catch (e: JsonParseException) {
                    logAlert(it, "Could not persist last played service, did you forget to register a subtype?")
                }
            }
        }
    }
}
