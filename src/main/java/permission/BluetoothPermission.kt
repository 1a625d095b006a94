package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

private val bluetoothPermission: String
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
    else Manifest.permission.BLUETOOTH

/** Whether the app may read the state of bluetooth devices (BLUETOOTH_CONNECT on API 31+). */
fun hasBluetoothPermissionGranted(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, bluetoothPermission) == PackageManager.PERMISSION_GRANTED

/** Whether the app's manifest asks for the bluetooth permission at all. */
fun hasBluetoothPermissionInManifest(context: Context): Boolean = try {
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
    info.requestedPermissions?.contains(bluetoothPermission) == true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
