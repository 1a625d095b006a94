/*
 * Builds Triton advert views for the advert framework, and only the BANNER placement type produces
 * a view. A banner takes its size from the first requested size and is bound to the player held in
 * playerConfig.
 */
package com.renvolia.framework.adverts.triton

import android.content.Context
import ee.TritonBannerView
import java.util.concurrent.CopyOnWriteArrayList
import advert2.AdMedia
import advert2.AdPlacementType
import advert2.AdProviderBinder
import advert2.AdProviderListener
import advert2.AdSize
import advert2.AdView
import advert2.AdViewConfig

object TritonAdvertFactory : AdProviderBinder<TritonAdvertConfig>() {

    enum class AdvertType : AdPlacementType {
        BANNER
    }

    enum class BannerPlacement(override var x: Int = 0, override var y: Int = 0) : AdSize {
        BANNER
    }

    private val listeners: List<AdProviderListener> = CopyOnWriteArrayList()

    /**
     * Starts as the shared config, whose player is null, so banners stay unconfigured until this
     * is replaced.
     */
    var playerConfig: TritonAdvertConfig = TritonAdvertConfig.getInstance()

    private fun createBannerView(context: Context, config: AdViewConfig): AdView {
        val adView = TritonBannerView(context)
        val adSize = config.advertSizes.firstOrNull()
        // Configures the banner only when the first size is a BannerPlacement and a player exists.
        // An empty size list gives null and fails this check. x and y default to 0.
        if (adSize is BannerPlacement) {
            playerConfig.player?.let {
                adView.configure(adSize.x, adSize.y, it)
            }
        }
        return adView
    }

    override fun createView(context: Context, config: AdViewConfig): AdView? {
        return when (config.advertType) {
            AdvertType.BANNER -> createBannerView(context, config)
            else -> null
        }
    }

    override fun createMedia(config: AdViewConfig): AdMedia? {
        return null
    }
}
