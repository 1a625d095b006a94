/*
 * Supplies the player, playback controller and download repository, falling back to a no-op player
 * when the app state offers none.
 */
package app.playerconfig

import download.DownloadManager3
import app.ids.AppBootstrap
import app.media.PlaybackController
import app.media.PlayerController
import download.DownloadManager2

object PlayerProvider {

    /**
     * Returns a fresh NullPlayer when AppBootstrap.state is null or its castPlayerProvider is not
     * a PlayerController.
     */
    val player: PlayerController<*>
        get() {
            AppBootstrap.state?.let {
                return it.castPlayerProvider as? PlayerController<*> ?: NullPlayer()
            }
            return NullPlayer()
        }

    val playerService: PlaybackController
        get() = media.PlaybackController

    val playbackRepository: DownloadManager3
        get() = DownloadManager2.instance

}
