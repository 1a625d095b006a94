package player.core

import app.media.MediaService
import app.media.NotificationData
import app.media.PlaybackController
import app.media.ResolvableSource

interface PlayerSourceHandler : ResolvableSource {
    /**
     * Attaches [service] to the [player] with this source
     */
    override fun play(service: MediaService, player: PlaybackController, notificationData: NotificationData?) {
        // Passes itself as the source, so the player receives this handler; notificationData is
        // ignored.
        player.playService(service, this)
    }
}
