package ads.view

import advert2.AdEventListener
import advert2.AdView
import advert2.AdViewConfig
import android.content.Context
import com.renvolia.framework.adverts.google.admanager.AdManagerConfig.TargetingParam
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.LifecycleHost
import x7.a_2
import x7.c_2

class InterstitialAdView(context: Context) : AdView(context) {

    internal val listeners: MutableList<AdEventListener> = CopyOnWriteArrayList()

    var loadedCallback: InterstitialLoadCallback? = null
    internal var lifecycleManager: LifecycleHost? = null
    private var config: AdViewConfig? = null

    internal var interstitialAd: c_2? = null

    override fun addEventListener(listener: AdEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeEventListener(listener: AdEventListener) {
        listeners.remove(listener)
    }

    override fun load() {
        loadedCallback?.release()
        loadedCallback = null
        interstitialAd?.b(null)
        interstitialAd = null
        config = null
        listeners.clear()
    }

    override fun destroy() {
        config?.let { ac ->
            lifecycleManager?.activity?.let { activity ->
                val bannerBuilder = a_2.a_3()
                val adParams: Any? = ac.metadata["ad_params"]
                if (adParams is List<*>) {
                    adParams.forEach {
                        if (it is TargetingParam)
                            bannerBuilder.j(it.key, it.value)
                    }
                }
                ac.metadata["ad_unit_id"]?.let { adId ->
                    if (adId is String) {
                        // Drop the previous callback so a stale load cannot reach this view
                        loadedCallback?.release()
                        loadedCallback = InterstitialLoadCallback(this)
                        c_2.e(
                            activity.applicationContext,
                            adId,
                            bannerBuilder.c(),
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
