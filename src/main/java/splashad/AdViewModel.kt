/*
 * load shows the version, then picks the station's first AdMob or DFP splash advert. With no unit
 * id or no context it finishes at once. A DFP advert goes to the view as an AdViewConfig for the
 * framework's interstitial view, and that view's FAILED or CLOSED events come back through
 * listener. An AdMob advert is loaded and shown here with InterstitialAd. The paths in this class
 * end by calling finish, which acts only once and tells the view to move on.
 */
package splashad

import advert2.AdEvent2
import advert2.AdViewConfig
import adverts.AdCallback
import adverts.AdListener
import androidx.lifecycle.MutableLiveData
import app.analytics.ContextHolder
import app.listener.Disposable
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.renvolia.framework.adverts.google.admanager.AdManagerAdvertFactory
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import logging.logDebug
import logging.logInfo
import observable.BaseViewModel2

/**
 * View model of the splash advert: loads the station's splash advert as a full screen (interstitial) advert and
 * lets the view go on once it has been closed, or at once when there is none to show.
 */
class AdViewModel : BaseViewModel2<AdViewModel.SplashAdView>() {

    interface SplashAdView : BaseViewModel2.BaseView<AdViewModel> {
        fun navigateToNext()
    }

    private var disposable: Disposable? = null
    /**
     * Makes finish act at most once, and tells an advert that loads late not to show.
     */
    private var finished = false

    // version shown under the advert
    val message = MutableLiveData<String>()

    // true hides the advert container while no advert shows
    val visible = MutableLiveData<Boolean>()

    // in-layout advert: an Ad Manager splash advert is the framework's interstitial view, which shows it full screen
    var config: AdViewConfig? = null
        private set

    /**
     * Given to the framework's advert view. Only a failed or closed advert ends the splash; other
     * events are ignored.
     */
    val listener: AdListener = object : AdListener {
        override fun onAdEvent(callback: AdCallback?) {
            callback?.run()
        }

        override fun onEvent(event: AdEvent2) {
            when (event.event) {
                AdEvent2.AdEventType.FAILED, AdEvent2.AdEventType.CLOSED -> finish()
                else -> {
                }
            }
        }

        // Kept so onCleared can release the framework advert.
        override fun onDisposableReady(disposable: Disposable) {
            this@AdViewModel.disposable = disposable
        }
    }

    fun load(versionCode: Long, versionName: String) {
        logDebug(this, "load")
        message.value = "v $versionName : $versionCode"
        visible.value = true
        view?.bindViewModel(this)

        val advert = StartupFeedRepo.getCurrentStationAdvertByType(Startup.AdvertType.SPLASH_SCREEN)
            .firstOrNull { it.source == Startup.AdvertSource.ADMOB || it.source == Startup.AdvertSource.DFP }
        // The advert's publisherId is used as the ad unit id when present, with its id as the
        // fallback.
        val adUnitId = advert?.publisherId ?: advert?.id
        val context = ContextHolder.context.get()
        if (adUnitId == null || context == null) {
            logInfo(this, "No splash advert to show")
            finish()
            return
        }
        if (advert?.source == Startup.AdvertSource.DFP) {
            // The view is bound again now that config is set, so it can build the Ad Manager
            // interstitial. This path ends only through listener events.
            config = AdViewConfig(AdManagerAdvertFactory, AdManagerAdvertFactory.AdvertType.INTERSTITIAL, metadata = hashMapOf("ad_unit_id" to adUnitId))
            view?.bindViewModel(this)
            return
        }
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                val activity = AppLifecycleManager.getCurrentActivity()
                // If there is no current activity or finish has already run, the advert is dropped
                // and the splash moves on.
                if (activity == null || finished) {
                    finish()
                    return
                }
                // Hides the container while the full-screen advert covers it; finish shows it
                // again.
                visible.value = false
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = finish()
                    override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) = finish()
                })
                ad.show(activity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logInfo(this@AdViewModel, "No splash advert for $adUnitId: ${error.message}")
                finish()
            }
        })
    }

    private fun finish() {
        if (finished) return
        finished = true
        visible.value = true
        view?.navigateToNext()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the framework advert if one has reported its disposer.
        disposable?.dispose()
        disposable = null
    }
}
