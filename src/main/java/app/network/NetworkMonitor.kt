/*
 * Watches connectivity as a singleton listener registry. start registers a system callback for
 * cellular, Wi‑Fi and Ethernet networks and records the current type and connected flag. Each
 * onAvailable or onLost from the system restarts a periodic poll on the main thread and sends one
 * analytics event. The available poll passes the new type to listeners whenever the polled type
 * differs from the stored one. The lost poll releases listeners once when the device reports no
 * connection. Both polls share connectionType and connected, and these fields keep repeated ticks
 * from notifying again.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.analytics4.AnalyticsEvent2
import app.analytics4.AnalyticsEvent2.StandardEvent
import app.analytics.ContextHolder
import app.network2.NetworkBinder
import app.network2.NetworkListener
import app.network2.NetworkType
import app.time.DateUtils2
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logDebug

object NetworkMonitor : NetworkBinder<ConnectivityAnalytics>() {
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Uses the process-wide instance, so the analytics event is dispatched only once something
     * assigns a tracker to it; the default instance has none.
     */
    private var connectivityState: ConnectivityAnalytics = ConnectivityAnalytics.getInstance()
    private var networkRequest: NetworkRequest =
        NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()
    /**
     * Copy-on-write, so a listener that removes itself while being notified, as the dialog does on
     * dismiss, doesn't disturb the running forEach.
     */
    private var callbacks: MutableList<NetworkListener> =
        CopyOnWriteArrayList(ArrayList<NetworkListener>())

    private var connectionType = NetworkType.UNKNOWN
    /**
     * Starts true so that the first lost poll after connectivity drops reports the loss.
     */
    private var connected = true
    /**
     * Each field holds the running ticker of its kind so the next event of that kind can cancel
     * it; the two kinds are independent, may run at once, and are not cancelled anywhere else.
     */
    private var networkAvailableTicker: ReceiveChannel<Unit>? = null
    private var networkLostTicker: ReceiveChannel<Unit>? = null


    @SuppressLint("MissingPermission")
    fun start(context: WeakReference<Context>) {
        connectivityManager =
            context.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerNetworkCallback(
            networkRequest,
            NetworkChangeCallback()
        )
        // Seeds the stored state so that the first available poll notifies only when the type
        // differs from what it was at start.
        context.get()?.let {
            connectionType = currentConnectionType(it)
            connected = it.isConnected
        }
    }

    private fun notifyConnectionChanged(
        listeners: MutableList<NetworkListener>,
        connectionType: NetworkType
    ) {
        listeners.forEach { it.onNetworkTypeChanged(connectionType) }
    }

    private fun notifyConnectionLost(listeners: MutableList<NetworkListener>) {
        listeners.forEach { it.release() }
    }

    override fun addListener(callback: NetworkListener) {
        // Adding the same listener twice is ignored, so each listener gets one call per
        // notification.
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    override fun removeListener(callback: NetworkListener) {
        callbacks.remove(callback)
    }

    private fun handleNetworkAvailable() {
        // Cancelling the previous ticker ends its loop, which leaves one available poll running.
        networkAvailableTicker?.cancel()
        val networkAvailableEvent: ReceiveChannel<Unit> =
            ticker(delayMillis = DateUtils2.toMillis(DateUtils2.durationOf(5L)), initialDelayMillis = 0L)
        networkAvailableTicker = networkAvailableEvent
        CoroutineScope(Dispatchers.Main).launch {
            // Each pass takes one tick from the loop and then waits for another before checking
            for (tick in networkAvailableEvent) {
                networkAvailableEvent.receive()
                // If ContextHolder's context has been cleared, the pass does nothing.
                ContextHolder.context.get()?.let {
                    val connectedType: NetworkType = currentConnectionType(it)
                    // Example: the stored type is WIFI and the active network is now cellular, so
                    // listeners get CELLULAR and it is stored; after a loss sets UNKNOWN, the next
                    // poll that sees WIFI notifies again.
                    if (connectedType != connectionType) {
                        connected = true
                        it.logDebug("Network connection gained :- ${connectedType.name}")
                        notifyConnectionChanged(callbacks, connectedType)
                    }
                    connectionType = connectedType
                }
            }
        }
    }

    private fun currentConnectionType(context: Context): NetworkType {
        // Wi‑Fi wins over Ethernet, and Ethernet over cellular, when the active network reports
        // several transports.
        return when {
            context.hasWifi -> NetworkType.WIFI
            context.hasEthernet -> NetworkType.ETHERNET
            context.hasCellular -> NetworkType.CELLULAR
            else -> NetworkType.UNKNOWN
        }
    }

    private fun handleNetworkLost() {
        networkLostTicker?.cancel()
        val networkLostEvent: ReceiveChannel<Unit> =
            ticker(delayMillis = DateUtils2.toMillis(DateUtils2.durationOf(5L)), initialDelayMillis = 0L)
        networkLostTicker = networkLostEvent
        CoroutineScope(Dispatchers.Main).launch {
            // Each pass takes one tick from the loop and then waits for another before checking
            for (tick in networkLostEvent) {
                networkLostEvent.receive()
                ContextHolder.context.get()?.let {
                    // The connected flag limits the release to once per loss, however many ticks
                    // follow; only an available poll sets it back to true.
                    if (!it.isConnected && connected) {
                        it.logDebug("Network connection lost")
                        connected = false
                        notifyConnectionLost(callbacks)
                        // Resetting to UNKNOWN makes the next available poll notify whatever type
                        // it finds.
                        connectionType = NetworkType.UNKNOWN
                    }
                }
            }
        }
    }

    /**
     * Both handlers only restart a poll and send the event; the polls decide later what listeners
     * hear.
     */
    class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            handleNetworkAvailable()
            sendConnectionChangeEvent()
        }

        override fun onLost(network: Network) {
            handleNetworkLost()
            sendConnectionChangeEvent()
        }
    }

    private fun sendConnectionChangeEvent() {
        connectivityState.analytics?.dispatch(AnalyticsEvent2(StandardEvent.NETWORK_CONNECTION_CHANGE, null))
    }

}
