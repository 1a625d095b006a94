/*
 * Reads the device's current connectivity and audio outputs on demand through Android system
 * services, with Context extension properties that forward to the plain functions. The transport
 * checks look only at the active network's capabilities, so a network that exists but isn't active
 * is not counted, and a missing active network or missing capabilities gives false. Nothing is
 * cached, so each property read queries the system again.
 */
package app.network

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * JvmName keeps this getter's JVM signature from clashing with getConnectionTypeName(Context) in
 * the same file; carrierName does the same for getCarrierName.
 */
val Context.connectionTypeName: String @JvmName("connectionTypeNameOf") get() = getConnectionTypeName(this)

val Context.carrierName: String @JvmName("carrierNameOf") get() = getCarrierName(this)

val Context.isBluetoothConnected: Boolean get() = checkBluetoothConnected(this)

val Context.hasCellular: Boolean get() = checkCellular(this)

val Context.hasEthernet: Boolean get() = checkEthernet(this)

val Context.hasWiredHeadset: Boolean get() = checkWiredHeadset(this)

val Context.hasWifi: Boolean get() = checkWifi(this)

val Context.hasWifiOrEthernet: Boolean get() = checkWifiOrEthernet(this)

val Context.isConnected: Boolean get() = hasAnyConnection(this)

/**
 * Cellular is tested first here, unlike NetworkMonitor's Wi‑Fi-first order, so an active network
 * that reports both Wi‑Fi and cellular transports is named "Cell".
 */
fun getConnectionTypeName(context: Context): String = when {
    checkCellular(context) -> "Cell"
    checkWifi(context) -> "WiFi"
    checkEthernet(context) -> "Lan"
    else -> ""
}

fun getCarrierName(context: Context): String =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName


@SuppressLint("MissingPermission")
fun checkBluetoothConnected(context: Context): Boolean {
    val btManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    try {
        // The loop only needs at least one connected GATT device. The checks inside ask the
        // adapter about the A2DP and headset profiles as a whole, not about that device, so having
        // no GATT device gives false even when audio is connected.
        val connectedGatt = btManager.getConnectedDevices(BluetoothProfile.GATT)

        for (gatt in connectedGatt) {
            if (btManager.adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                return true
            }

            if (btManager.adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                return true
            }
        }
    } catch (exp: Exception) {
        exp.printStackTrace()
    }

    return false
}

@SuppressLint("MissingPermission")
fun checkCellular(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetwork

    return if (activeNetwork != null) {
        val nc = cm.getNetworkCapabilities(activeNetwork)
        nc?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
    } else false
}

@SuppressLint("MissingPermission")
fun checkEthernet(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetwork

    return if (activeNetwork != null) {
        val nc = cm.getNetworkCapabilities(activeNetwork)
        nc?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ?: false
    } else false
}

fun checkWiredHeadset(context: Context): Boolean {
    val audioManage = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // A null device array is treated as no wired headset.
    val availableDevice = audioManage.getDevices(AudioManager.GET_DEVICES_ALL) ?: return false

    // Either wired headphones or a wired headset counts.
    return availableDevice.any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
}

@SuppressLint("MissingPermission")
fun checkWifi(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetwork

    return if (activeNetwork != null) {
        val nc = cm.getNetworkCapabilities(activeNetwork)
        nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    } else false

}

@SuppressLint("MissingPermission")
fun checkWifiOrEthernet(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetwork

    return if (activeNetwork != null) {
        val nc = cm.getNetworkCapabilities(activeNetwork)
        if (nc != null) {
            // One capabilities lookup covers both transports, instead of calling checkWifi and
            // checkEthernet separately.
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            }
        }
        false
    } else false
}

/**
 * Counts only Wi‑Fi, Ethernet and cellular, so an active network with none of those transports
 * reads as disconnected. Context.isConnected, used by both the monitor and the dialog, is built on
 * this.
 */
fun hasAnyConnection(context: Context): Boolean {
    return checkWifiOrEthernet(context) || checkCellular(context)
}
