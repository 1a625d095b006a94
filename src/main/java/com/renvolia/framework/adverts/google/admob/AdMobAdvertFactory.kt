package com.renvolia.framework.adverts.google.admob

import android.content.Context
import advert2.AdMedia
import advert2.AdPlacementType
import advert2.AdProvider
import advert2.AdSize
import advert2.AdView
import advert2.AdViewConfig

/**
 * AdMob banners. The Google Mobile Ads SDK is not in this build (it is not served), so no ad view is made: the
 * advert slot reports the advert as failed and stays hidden.
 */
object AdMobAdvertFactory : AdProvider {

    enum class AdvertType : AdPlacementType {
        BANNER
    }

    enum class Placement(override val x: Int, override val y: Int) : AdSize {
        BANNER(320, 50),
        LARGE_BANNER(320, 100),
        MEDIUM_RECTANGLE(300, 250)
    }

    /** A custom targeting key and its values, sent with the ad request. */
    class param(val key: String, val values: List<String>)

    override fun createView(context: Context, config: AdViewConfig): AdView? = null

    override fun createMedia(config: AdViewConfig): AdMedia? = null
}
