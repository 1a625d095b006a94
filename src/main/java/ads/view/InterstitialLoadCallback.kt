package ads.view

import advert2.AdEvent2
import logging.logAlert
import logging.logInfo
import w7.m_2
import x7.c_2
import x7.d_2

class InterstitialLoadCallback(view: InterstitialAdView?) : d_2() {

    private val adListener = InterstitialEventForwarder(view)

    private var view: InterstitialAdView? = view

    fun release() {
        view = null
        adListener.detach()
    }

    override fun a(adError: m_2) {
        logAlert(
            this@InterstitialLoadCallback,
            "onAdFailedToLoad ${adError?.c()}"
        )
        view?.listeners?.forEach {
            it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED))
        }
    }

    // The interstitial is shown as soon as it has loaded, if an activity is available
    override fun b(interstitialAd: c_2) {
        logInfo(this@InterstitialLoadCallback, "onAdLoaded")
        view?.interstitialAd = interstitialAd
        view?.lifecycleManager?.let { lifecycleManager ->
            lifecycleManager.activity?.let {
                interstitialAd.b(adListener)
                view?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.LOADED)) }
                interstitialAd.d(it)
            }
        }
    }
}
