/*
 * Requests a Google Ad Manager interstitial and hands the result to InterstitialLoadCallback,
 * which shows the ad and forwards its events. configure stores the config and the LifecycleHost.
 * load needs both, plus a current activity, and builds a request with custom targeting from the
 * metadata before it starts the SDK load with a new callback. release detaches that callback and
 * drops the loaded ad and the listeners.
 */
package ads.view

import advert2.AdEventListener
import advert2.AdView
import advert2.AdViewConfig
import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.renvolia.framework.adverts.google.admanager.AdManagerAdvertFactory.param as TargetingParam
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.LifecycleHost

class InterstitialAdView(context: Context) : AdView(context) {

    /**
     * Internal and copy-on-write because the callback classes iterate it from outside this class.
     */
    internal val listeners: MutableList<AdEventListener> = CopyOnWriteArrayList()

    var loadedCallback: InterstitialLoadCallback? = null
    internal var lifecycleManager: LifecycleHost? = null
    private var config: AdViewConfig? = null

    /**
     * Set by InterstitialLoadCallback.onAdLoaded, not by this class.
     */
    internal var interstitialAd: AdManagerInterstitialAd? = null

    override fun addEventListener(listener: AdEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeEventListener(listener: AdEventListener) {
        listeners.remove(listener)
    }

    override fun release() {
        loadedCallback?.release()
        loadedCallback = null
        // Unhooks the full-screen callback from the loaded ad before the reference is dropped.
        interstitialAd?.setFullScreenContentCallback(null)
        interstitialAd = null
        config = null
        listeners.clear()
    }

    override fun load() {
        // Nothing is requested unless configure supplied a config and the host currently has an
        // activity.
        config?.let { ac ->
            lifecycleManager?.activity?.let { activity ->
                val bannerBuilder = AdManagerAdRequest.Builder()
                val adParams: Any? = ac.metadata["ad_params"]
                if (adParams is List<*>) {
                    adParams.forEach {
                        if (it is TargetingParam)
                            bannerBuilder.addCustomTargeting(it.key, it.value)
                    }
                }
                // A missing or non-String unit id skips the load entirely.
                ac.metadata["ad_unit_id"]?.let { adId ->
                    if (adId is String) {
                        // Drop the previous callback so a stale load cannot reach this view
                        loadedCallback?.release()
                        loadedCallback = InterstitialLoadCallback(this)
                        AdManagerInterstitialAd.load(
                            activity.applicationContext,
                            adId,
                            bannerBuilder.build(),
                            loadedCallback
                        )
                    }
                }
            }
        }
    }

    fun configure(config: AdViewConfig, lifecycleManager: LifecycleHost?) {
        this.config = config
        this.lifecycleManager = lifecycleManager
    }
}
