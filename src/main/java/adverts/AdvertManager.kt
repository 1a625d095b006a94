package adverts

import app.analytics.ContextHolder
import com.google.android.gms.ads.MobileAds
import logging.logDebug

/**
 * Starts the advert SDKs once the app's session is configured, so adverts can be requested later.
 */
object AdvertManager {

    fun initialise() {
        logDebug(this, "initialise")
        ContextHolder.context.get()?.let { MobileAds.initialize(it) }
    }
}
