/*
 * Maps the three full-screen callbacks to OPENED, CLOSED and FAILED events. After detach clears
 * the view reference, every callback does nothing. Each load creates one forwarder through its
 * InterstitialLoadCallback, which detaches it on release.
 */
package ads.view

import advert2.AdEvent2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// Forwards full-screen content events of a shown interstitial to the view's listeners
class InterstitialEventForwarder(view: InterstitialAdView?) : FullScreenContentCallback() {

    private var adView: InterstitialAdView? = view

    fun detach() {
        adView = null
    }

    override fun onAdShowedFullScreenContent() {
        adView?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.OPENED)) }
    }

    override fun onAdDismissedFullScreenContent() {
        adView?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.CLOSED)) }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adView?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED)) }
    }
}
