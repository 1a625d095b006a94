/*
 * Loads the AdMob interstitials listed for the splash screen ahead of time and keeps each loaded
 * one in loadedAds under its ad unit id. preload does nothing without a context. It skips adverts
 * with no id and ids already loaded, and starts one asynchronous load for each id that remains.
 */
package com.renvolia.framework.adverts.google.admob

import app.analytics.ContextHolder
import app.controller.TemplateAppController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.renvolia.templateapp.core.startup.Startup
import logging.logDebug
import logging.logInfo

/**
 * Loads the app's AdMob splash adverts ahead of time, so they are ready when the splash is shown.
 */
object AdmobHelper {

    /**
     * Filled only from onAdLoaded, so an id whose load failed or is still running is absent here
     * and a later preload asks for it again.
     */
    private val loadedAds = HashMap<String, InterstitialAd>()

    fun preload() {
        val context = ContextHolder.context.get() ?: return
        TemplateAppController.getAppAdvertsBySource(Startup.AdvertSource.ADMOB)
            .filter { it.type == Startup.AdvertType.SPLASH_SCREEN }
            .mapNotNull { it.id }
            .filter { !loadedAds.containsKey(it) }
            .forEach { adUnitId ->
                logDebug(this, "preload $adUnitId")
                InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        loadedAds[adUnitId] = ad
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        logInfo(this@AdmobHelper, "No AdMob advert for $adUnitId: ${error.message}")
                    }
                })
            }
    }
}
