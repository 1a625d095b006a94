/*
 * Builds a banner ad configuration for one of two ad networks from a startup advert entry, and
 * keeps the disposable that the ad side hands back so it can be released. A view gets adListener,
 * which runs ad callbacks and stores the disposer it receives. buildAdRequest must run before
 * adRequest is read, since adRequest stays null until a known source is matched, and onDestroy
 * disposes whatever disposer was stored last.
 */
package com.renvolia.templateapp.viewmodel.view.advert

import adverts.AdCallback
import adverts.AdListener
import advert2.AdEvent2
import advert2.AdSize
import advert2.AdViewConfig
import controller.ParamEncoder
import app.listener.Disposable
import com.renvolia.framework.adverts.google.admanager.AdManagerAdvertFactory as AdManager
import com.renvolia.framework.adverts.google.admob.AdMobAdvertFactory as AdMob
import com.renvolia.templateapp.core.startup.Startup
import observable.BaseViewModel2

class MPUAdvertVM : BaseViewModel2<Any>() {

    /**
     * Set only through adListener.onDisposableReady; only the latest disposer is kept.
     */
    private var disposable: Disposable? = null
    /**
     * Stays null until buildAdRequest meets a DFP or ADMOB source; a later call replaces the
     * previous config.
     */
    var adRequest: AdViewConfig? = null
        private set

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after disposing means a second onDestroy finds null and does nothing.
        disposable?.dispose()
        disposable = null
    }

    val adListener = object : AdListener {
        override fun onAdEvent(callback: AdCallback?) {
            callback?.run()
        }

        // Ad events are received but ignored here.
        override fun onEvent(event: AdEvent2) {
        }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    fun buildAdRequest(
        advert: Startup.Advert, screenOrientation: Int
    ) {
        // Integer division of screenOrientation by the placement interval, e.g. 7 / 3 gives 2; an
        // interval of zero or below falls back to 1 and also avoids dividing by zero.
        val adIndex =
            if (advert.getPlacementIntervalAsInt() > 0) (screenOrientation / advert.getPlacementIntervalAsInt()) else 1
        // Unknown or missing sources leave the current request untouched
        when (advert.source) {
            // The size list mixes the network's predefined placements with the two fixed custom
            // sizes declared below, and the extra map carries the unit id and the targeting
            // parameters.
            Startup.AdvertSource.DFP ->
                adRequest = AdViewConfig(
                    AdManager, AdManager.AdvertType.BANNER, listOf(
                        AdManager.Placement.BANNER,
                        AdManager.Placement.MEDIUM_RECTANGLE,
                        AdManager.Placement.LARGE_BANNER,
                        AdManagerHalfPageSize(),
                        AdManagerMediumRectangleSize()
                    ), hashMapOf(
                        "ad_unit_id" to advert.publisherId,
                        "ad_params" to mutableListOf<AdManager.param>().apply {
                            // A null customParameters gives an empty parameter list; a null key
                            // becomes an empty string and a null value an empty string before
                            // replacement.
                            advert.customParameters?.forEach {
                                add(
                                    AdManager.param(
                                        it.key ?: "", listOf(ParamEncoder.encode(
                                            (it.value ?: "").replace(
                                                "#LIST_AD_INDEX#",
                                                adIndex.toString(),
                                                false
                                            )
                                        ))
                                    )
                                )
                            }
                        }
                    )
                )
            // Same shape as the DFP branch, but built from the AdMob factory's types and its own
            // size classes.
            Startup.AdvertSource.ADMOB ->
                adRequest = AdViewConfig(
                    AdMob, AdMob.AdvertType.BANNER, listOf(
                        AdMob.Placement.BANNER,
                        AdMob.Placement.MEDIUM_RECTANGLE,
                        AdMob.Placement.LARGE_BANNER,
                        AdMobHalfPageSize(),
                        AdMobMediumRectangleSize()
                    ), hashMapOf(
                        "ad_unit_id" to advert.publisherId,
                        "ad_params" to mutableListOf<AdMob.param>().apply {
                            advert.customParameters?.forEach {
                                add(
                                    AdMob.param(
                                        it.key ?: "", listOf(ParamEncoder.encode(
                                            (it.value ?: "").replace(
                                                "#LIST_AD_INDEX#",
                                                adIndex.toString(),
                                                false
                                            )
                                        ))
                                    )
                                )
                            }
                        }
                    )
                )
            else -> {
            }
        }
    }

    /**
     * Fixed 300 by 600 size for the Ad Manager request.
     */
    class AdManagerHalfPageSize : AdSize {
        override val x: Int
            get() = 300
        override val y: Int
            get() = 600
    }

    /**
     * Fixed 300 by 250 size for the Ad Manager request.
     */
    class AdManagerMediumRectangleSize : AdSize {
        override val x: Int
            get() = 300
        override val y: Int
            get() = 250
    }

    /**
     * Same 300 by 600 size, typed for the AdMob request.
     */
    class AdMobHalfPageSize : AdSize {
        override val x: Int
            get() = 300
        override val y: Int
            get() = 600
    }

    /**
     * Same 300 by 250 size, typed for the AdMob request.
     */
    class AdMobMediumRectangleSize : AdSize {
        override val x: Int
            get() = 300
        override val y: Int
            get() = 250
    }
}
