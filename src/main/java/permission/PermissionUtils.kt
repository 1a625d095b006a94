/*
 * Two checks on location access: whether the app's manifest requests fine location, and whether
 * coarse location is granted at run time.
 */
package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * A manifest with no requested permissions gives null, which yields false.
     */
    fun hasFineLocationPermissionInManifest(activity: Context): Boolean =
        activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true

    fun hasCoarseLocationPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
