/*
 * Connection handler that allows playback only on Wi-Fi or Ethernet, or when
 * TemplateAppController.isHqStreamOnMobile is set; the service, source and player arguments are
 * ignored.
 */
package app.availability

import android.content.Context
import app.controller.TemplateAppController
import app.media.MediaService
import app.media.PlaybackController
import app.media.ResolvableSource
import app.network.hasWifiOrEthernet
import player.core.DefaultConnectionHandler

class PlaybackAllowance: DefaultConnectionHandler() {
    override fun canPlay(context: Context,
                         service: MediaService,
                         source: ResolvableSource,
                         player: PlaybackController): Boolean {
        return context.hasWifiOrEthernet || TemplateAppController.isHqStreamOnMobile
    }
}
