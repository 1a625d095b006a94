/*
 * Reads the device's ANDROID_ID through this context's content resolver, which may give null.
 */
package app.device2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

@SuppressLint("HardwareIds")
fun Context.getAndroidId():String? {
    return Settings.Secure.getString(this.contentResolver,Settings.Secure.ANDROID_ID)
}
