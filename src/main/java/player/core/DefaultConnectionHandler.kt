/*
 * Open default connection listener that ignores network changes and allows playback only while
 * context.hasWifiOrEthernet is true, whatever the service, source or player.
 */
package player.core

import android.content.Context
import app.media.MediaService
import app.media.PlaybackController
import app.media.ResolvableSource
import app.network.hasWifiOrEthernet
import app.network2.NetworkType

open class DefaultConnectionHandler : ConnectionListener {

    override fun onConnectionChanged(connectionType: NetworkType, player: PlaybackController) {
        /**
         * No special handling for the time being
         */
    }

    override fun canPlay(context: Context, service: MediaService, source: ResolvableSource, player: PlaybackController): Boolean {
        return context.hasWifiOrEthernet
    }
}
