/*
 * EmptyPlayer subclass whose single override forwards playService to
 * PlaybackController.startPlayback.
 */
package media

import app.media.MediaService
import app.media.PlayableSource

internal class ServiceSourceListener : EmptyPlayer() {
    override fun playService(service: MediaService, source: PlayableSource) {
        PlaybackController.startPlayback(service, source)
    }
}
