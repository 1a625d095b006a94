/*
 * Coroutine task that calls onServiceChanged with the given service on every source listener held
 * by PlaybackController.
 */
package media

import app.media.MediaService
import kotlinx.coroutines.CoroutineScope

internal class ListenerServiceNotifyTask(private val service: MediaService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PlaybackController.sourceListeners.forEach { it.onServiceChanged(service) }
    }
}
