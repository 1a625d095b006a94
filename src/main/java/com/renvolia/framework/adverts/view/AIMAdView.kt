/*
 * Hosts one advert view inside a frame and shows it only while it is loaded. setConfig asks the
 * config's provider for a view, releasing and removing any previous one, then notifies the
 * listener. run loads the current advert. Advert events switch visibility and are forwarded to the
 * listener. The Disposable handed out in setListener detaches and releases the advert.
 */
package com.renvolia.framework.adverts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import logging.logDebug
import logging.logInfo
import adverts.AdCallback
import adverts.AdListener
import app.listener.Disposable
import advert2.AdEvent2
import advert2.AdEventListener
import advert2.AdView
import advert2.AdViewConfig

class AIMAdView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), AdCallback, AdEventListener {
    private var config: AdViewConfig? = null
    private var listener: AdListener? = null
    private var advert: AdView? = null

    init {
        // Stays hidden until a LOADED event arrives.
        hideView()
    }

    fun setConfig(config: AdViewConfig) {
        this.config = config
        advert?.removeEventListener(this)
        advert?.release()
        removeAllViews()
        val adView = config.advertProvider.createView(context, config)
        // A missing view is reported through onEvent as FAILED, which hides the frame, and advert
        // becomes null.
        if (adView == null) {
            logInfo(this, "No advert found for $config")
            onEvent(AdEvent2(AdEvent2.AdEventType.FAILED))
        } else {
            adView.addEventListener(this)
            addView(adView)
        }
        this.advert = adView
        listener?.onAdEvent(this)
    }

    fun setListener(listener: AdListener) {
        this.listener = listener
        listener.onDisposableReady(object : Disposable {
            override fun dispose() {
                // Disposing leaves the view in the frame and the advert field set. The listener is
                // told with null and then dropped.
                advert?.let {
                    it.removeEventListener(this@AIMAdView)
                    it.release()
                }
                this@AIMAdView.listener?.onAdEvent(null)
                this@AIMAdView.listener = null
            }
        })
    }

    override fun onEvent(event: AdEvent2) {
        logDebug(this, "onAdvertEvent $event")
        when (event.event) {
            AdEvent2.AdEventType.LOADED -> {
                logInfo(this, "Showing advert $config")
                visibility = VISIBLE
            }
            AdEvent2.AdEventType.FAILED,
            AdEvent2.AdEventType.CLOSED -> {
                logInfo(this, "Hiding advert $config")
                hideView()
            }
            else -> {
            }
        }
        listener?.onEvent(event)
    }

    /**
     * Nothing loads until run is called, even after setConfig.
     */
    override fun run() {
        advert?.load()
    }

    private fun hideView() {
        visibility = GONE
    }
}
