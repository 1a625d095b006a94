package com.renvolia.framework.adverts.google.admanager

import android.content.Context
import advert2.AdMedia
import advert2.AdPlacementType
import advert2.AdProvider
import advert2.AdSize
import advert2.AdView
import advert2.AdViewConfig
import ads.view.BannerAdView
import ads.view.InterstitialAdView
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.google.android.gms.ads.AdSize as GoogleAdSize

/**
 * Google Ad Manager (DFP) adverts, shown by the framework's Ad Manager views (ads.view): banners and MPUs in their
 * slot, interstitials full screen over the current activity.
 */
object AdManagerAdvertFactory : AdProvider {

    enum class AdvertType : AdPlacementType {
        BANNER,
        INTERSTITIAL
    }

    enum class Placement(override val x: Int, override val y: Int) : AdSize {
        BANNER(320, 50),
        LARGE_BANNER(320, 100),
        MEDIUM_RECTANGLE(300, 250)
    }

    /** A custom targeting key and its values, sent with the ad request. */
    class param(val key: String, val value: List<String>)

    override fun createView(context: Context, config: AdViewConfig): AdView? = when (config.advertType) {
        AdvertType.BANNER -> BannerAdView(context).apply {
            configure(config, ArrayList(config.advertSizes.map { GoogleAdSize(it.x, it.y) }))
        }
        AdvertType.INTERSTITIAL -> InterstitialAdView(context).apply { configure(config, AppLifecycleManager) }
        else -> null
    }

    override fun createMedia(config: AdViewConfig): AdMedia? = null
}
