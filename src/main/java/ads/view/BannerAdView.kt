/*
 * Wraps one Google Ad Manager banner inside an AdView container and relays its SDK callbacks to
 * registered listeners. configure must run before load: it replaces any child view with a new
 * AdManagerAdView, sets its unit id and sizes, and stores the config that load later reads for
 * custom targeting. The inner BannerAdListener turns each SDK callback into an AdEvent2 sent to
 * every listener. Visibility callbacks pause and resume the banner, and release clears the
 * listeners and destroys the banner.
 */
package ads.view

import advert2.AdEvent2
import advert2.AdEventListener
import advert2.AdView
import advert2.AdViewConfig
import android.content.Context
import android.os.Build
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.renvolia.framework.adverts.google.admanager.AdManagerAdvertFactory.param as TargetingParam
import java.util.concurrent.CopyOnWriteArrayList
import logging.logAlert
import logging.logDebug
import logging.logInfo

class BannerAdView(context: Context) : AdView(context) {

    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being dispatched
     * without breaking the iteration.
     */
    private val listeners: MutableList<AdEventListener> = CopyOnWriteArrayList()

    /**
     * A single listener instance is attached to every banner that configure creates.
     */
    private val adListener = BannerAdListener()
    /**
     * Null until configure runs, so load, pause and resume do nothing before then.
     */
    private var bannerAd: AdManagerAdView? = null
    private var adConfig: AdViewConfig? = null

    override fun addEventListener(listener: AdEventListener) {
        // A duplicate registration is ignored, so each listener receives each event once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeEventListener(listener: AdEventListener) {
        listeners.remove(listener)
    }

    override fun load() {
        // Without a prior configure call the config is null and no request is made.
        adConfig?.let { ac ->
            val bannerBuilder = AdManagerAdRequest.Builder()
            // Only List entries that are TargetingParam become custom targeting; for example a
            // list holding one TargetingParam and one String adds one key, and a missing or
            // non-List value gives a request with no targeting.
            val adParams: Any? = ac.metadata["ad_params"]
            if (adParams is List<*>) {
                adParams.forEach {
                    if (it is TargetingParam)
                        bannerBuilder.addCustomTargeting(it.key, it.value)
                }
            }
            // Each call sends a fresh request to the same banner view.
            bannerAd?.loadAd(bannerBuilder.build())
        }
    }

    override fun release() {
        // Listeners are cleared first, so any callback arriving afterwards iterates an empty list.
        listeners.clear()
        bannerAd?.destroy()
    }

    fun configure(config: AdViewConfig, adSizes: ArrayList<AdSize>) {
        // Removes the banner from any earlier configure call so that only the new one stays in the
        // container.
        removeAllViews()
        adConfig = config
        AdManagerAdView(context).also { banner ->
            banner.setAdListener(adListener)
            bannerAd = banner
            val adId = config.metadata["ad_unit_id"]
            // A missing or non-String ad_unit_id leaves the unit id unset.
            if (adId is String) {
                banner.setAdUnitId(adId)
            }

            banner.setAdSizes(*adSizes.toTypedArray())

            addView(banner)
        }
    }

    // From API 24 the aggregated visibility drives pause/resume; older versions use onVisibilityChanged
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isVisible) resume()
            else pause()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (visibility == VISIBLE) resume()
            else pause()
        }
    }

    private fun pause() {
        bannerAd?.pause()
    }

    private fun resume() {
        bannerAd?.resume()
    }

    /**
     * Inner, so it can read the enclosing view's listeners; each callback logs and then sends one
     * event of the matching type.
     */
    inner class BannerAdListener : AdListener() {
        override fun onAdClicked() {
            logDebug(this@BannerAdListener, "onAdClicked()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.CLICKED))
            }
        }

        override fun onAdClosed() {
            logDebug(this@BannerAdListener, "onAdClosed()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.CLOSED))
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Only the log gets the SDK error message; listeners receive just the FAILED type.
            logAlert(
                this@BannerAdListener,
                "onAdFailedToLoad ${adError.message}"
            )
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED))
            }
        }

        override fun onAdImpression() {
            logDebug(this@BannerAdListener, "onAdImpression()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.IMPRESSION))
            }
        }

        override fun onAdLoaded() {
            logInfo(this@BannerAdListener, "onAdLoaded()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.LOADED))
            }
        }

        override fun onAdOpened() {
            logDebug(this@BannerAdListener, "onAdOpened()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.OPENED))
            }
        }
    }
}
