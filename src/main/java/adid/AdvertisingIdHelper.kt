package adid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logInfo
import logging.logWarning

/**
 * Asks Google Play services for the device's advertising id (off the main thread, as the client requires) and
 * hands it to the startup on the main thread. The startup goes on in any case: when the user has limited ad
 * tracking, or Play services can't be reached, the id handed on is empty.
 */
object AdvertisingIdHelper {

    fun requestAdvertisingId(context: Context, callback: (String) -> Unit) {
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val advertisingId = try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                if (info.isLimitAdTrackingEnabled) {
                    logInfo("Ad tracking is limited, no advertising id")
                    ""
                } else {
                    info.id.orEmpty()
                }
            } catch (e: Exception) {
                logWarning(e, "Could not get the advertising id")
                ""
            }
            withContext(Dispatchers.Main) {
                callback(advertisingId)
            }
        }
    }
}
