package ads.view

import advert2.AdEvent2
import advert2.AdEventListener
import advert2.AdView
import advert2.AdViewConfig
import android.content.Context
import android.os.Build
import android.view.View
import com.renvolia.framework.adverts.google.admanager.AdManagerConfig.TargetingParam
import java.util.concurrent.CopyOnWriteArrayList
import logging.logAlert
import logging.logDebug
import logging.logInfo
import w7.c_2
import w7.g_2
import w7.m_2
import x7.a_2
import x7.b_2

class BannerAdView(context: Context) : AdView(context) {

    private val listeners: MutableList<AdEventListener> = CopyOnWriteArrayList()

    private val adListener = BannerAdListener()
    private var bannerAd: b_2? = null
    private var adConfig: AdViewConfig? = null

    override fun addEventListener(listener: AdEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeEventListener(listener: AdEventListener) {
        listeners.remove(listener)
    }

    override fun destroy() {
        adConfig?.let { ac ->
            val bannerBuilder = a_2.a_3()
            val adParams: Any? = ac.metadata["ad_params"]
            if (adParams is List<*>) {
                adParams.forEach {
                    if (it is TargetingParam)
                        bannerBuilder.j(it.key, it.value)
                }
            }
            bannerAd?.e(bannerBuilder.c())
        }
    }

    override fun load() {
        listeners.clear()
        bannerAd?.a()
    }

    fun configure(config: AdViewConfig, adSizes: ArrayList<g_2>) {
        removeAllViews()
        adConfig = config
        b_2(context).also { banner ->
            banner.setAdListener(adListener)
            bannerAd = banner
            val adId = config.metadata["ad_unit_id"]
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
        bannerAd?.c()
    }

    private fun resume() {
        bannerAd?.d()
    }

    inner class BannerAdListener : c_2() {
        override fun p() {
            logDebug(this@BannerAdListener, "onAdClicked()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.CLICKED))
            }
        }

        override fun f() {
            logDebug(this@BannerAdListener, "onAdClosed()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.CLOSED))
            }
        }

        override fun g(adError: m_2?) {
            logAlert(
                this@BannerAdListener,
                "onAdFailedToLoad ${adError?.c()}"
            )
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.FAILED))
            }
        }

        override fun h() {
            logDebug(this@BannerAdListener, "onAdImpression()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.IMPRESSION))
            }
        }

        override fun j() {
            logInfo(this@BannerAdListener, "onAdLoaded()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.LOADED))
            }
        }

        override fun x() {
            logDebug(this@BannerAdListener, "onAdOpened()")
            listeners.forEach {
                it.onEvent(AdEvent2(AdEvent2.AdEventType.OPENED))
            }
        }
    }
}
