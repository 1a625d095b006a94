/*
 * Receives the SDK result of one interstitial load. On failure it logs the message and sends
 * FAILED; on success it stores the ad on the view and, when an activity is available, attaches its
 * forwarder, sends LOADED and shows the ad. release nulls the view and detaches the forwarder, so
 * later results leave the view unchanged.
 */
package ads.view

import advert2.AdEvent2
import logging.logAlert
import logging.logInfo
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterstitialLoadCallback(view: InterstitialAdView?) : AdManagerInterstitialAdLoadCallback() {

    private val adListener = InterstitialEventForwarder(view)

    private var view: InterstitialAdView? = view

    fun release() {
        view = null
        adListener.detach()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        logAlert(
            this@InterstitialLoadCallback,
            "onAdFailedToLoad ${adError.message}"
        )
        view?.listeners?.forEach {
            it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED))
        }
    }

    // The interstitial is shown as soon as it has loaded, if an activity is available
    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        logInfo(this@InterstitialLoadCallback, "onAdLoaded")
        view?.interstitialAd = interstitialAd
        // Without a host or activity, the ad is stored but LOADED is not sent and the ad is not
        // shown.
        view?.lifecycleManager?.let { lifecycleManager ->
            lifecycleManager.activity?.let {
                interstitialAd.setFullScreenContentCallback(adListener)
                view?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.LOADED)) }
                interstitialAd.show(it)
            }
        }
    }
}
