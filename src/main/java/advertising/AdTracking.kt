package advertising

import adid.AdvertisingIdHelper
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logWarning

/** Hands the device's advertising id (empty when tracking is limited or unknown) to [callback] on the main thread. */
fun fetchAdvertId(context: Context, callback: (String) -> Unit) =
    AdvertisingIdHelper.requestAdvertisingId(context, callback)

/**
 * Asks Google Play services whether the user limited ad tracking (off the main thread) and hands the answer to
 * [callback] on the main thread; when Play services can't be reached tracking counts as limited.
 */
fun fetchAdTrackingLimited(context: Context, callback: (Boolean) -> Unit) {
    val appContext = context.applicationContext
    CoroutineScope(Dispatchers.IO).launch {
        val limited = try {
            AdvertisingIdClient.getAdvertisingIdInfo(appContext).isLimitAdTrackingEnabled
        } catch (e: Exception) {
            logWarning(appContext, e, "Could not get the ad tracking setting")
            true
        }
        withContext(Dispatchers.Main) {
            callback(limited)
        }
    }
}
