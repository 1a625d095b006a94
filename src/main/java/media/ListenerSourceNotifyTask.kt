/*
 * Coroutine task that calls onSourceChanged with the given source on every source listener held by
 * PlaybackController.
 */
package media

import app.media.PlayableSource
import kotlinx.coroutines.CoroutineScope

internal class ListenerSourceNotifyTask(private val source: PlayableSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PlaybackController.sourceListeners.forEach { it.onSourceChanged(source) }
    }
}
