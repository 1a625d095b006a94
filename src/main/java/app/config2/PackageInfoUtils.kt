/*
 * Reads this app's own package info, returning null, 0 or an empty name when the package lookup
 * fails.
 */
package app.config2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun Context.getPackageInfo2(): PackageInfo? {
    try {
        return packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return null
}

fun Context.getVersionCode(): Long {
    val pInfo = getPackageInfo2()
    // On Android P and later, longVersionCode is read; on earlier versions, versionCode is widened
    // to Long.
    return if (pInfo != null) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong() else 0
}

fun Context.getVersionName(): String {
    val pInfo = getPackageInfo2()
    return pInfo?.versionName ?: ""
}
