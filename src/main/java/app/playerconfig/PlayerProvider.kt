package app.playerconfig

import download.DownloadManager3
import app.ids.AppBootstrap
import app.media.PlaybackController
import app.media.PlayerController
import com.renvolia.framework.player.PlayerService
import download.DownloadManager2

object PlayerProvider {

    val player: PlayerController<*>
        get() {
            AppBootstrap.instance.startup()?.let {
                return it.castPlayerProvider() ?: NullPlayer()
            }
            return NullPlayer()
        }

    val playerService: PlaybackController
        get() = PlayerService

    val playbackRepository: DownloadManager3
        get() = DownloadManager2.instance

}
