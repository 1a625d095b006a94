package ads.view

import advert2.AdEvent2
import w7.a_2
import w7.l_2

// Forwards full-screen content events of a shown interstitial to the view's listeners
class InterstitialEventForwarder(view: InterstitialAdView?) : l_2() {

    private var adView: InterstitialAdView? = view

    fun detach() {
        adView = null
    }

    override fun d() {
        adView?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.OPENED)) }
    }

    override fun a() {
        adView?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.CLOSED)) }
    }

    override fun b(adError: a_2?) {
        adView?.listeners?.forEach { it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED)) }
    }
}
