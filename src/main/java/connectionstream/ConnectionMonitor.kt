package connectionstream

import app.network.NetworkMonitor
import app.network2.NetworkListener
import app.network2.NetworkType
import media.PlaybackController
import player.core.ConnectionListener

/**
 * Listens to network type changes while playback is stopped and hands each one to the
 * configured [ConnectionListener] with the [PlaybackController], so it can pick a stream
 * suited to the new connection.
 */
class ConnectionMonitor(private val listener: ConnectionListener) : NetworkListener {

    fun register() {
        NetworkMonitor.addListener(this)
    }

    fun unregister() {
        NetworkMonitor.removeListener(this)
    }

    override fun onNetworkTypeChanged(type: NetworkType) {
        listener.onConnectionChanged(type, PlaybackController)
    }

    override fun release() {
        // connection lost: the listener is told again once a network type is known
    }
}
