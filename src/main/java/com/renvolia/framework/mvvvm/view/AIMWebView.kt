/*
 * Wraps a WebView so that page events reach a single WebViewCallback, and so the callback can
 * drive the view through a WebNavigator bridge. Construction calls setupWebView, which turns on
 * JavaScript and wide-viewport scaling and installs two inner clients. setCallback then pushes the
 * same callback into both clients and hands the bridge to it. The clients forward events only
 * while they hold a callback, so setCallback(null) or detachClients silences them without
 * uninstalling them.
 */
package com.renvolia.framework.mvvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.ui.bindings.WebNavigator
import app.ui.bindings.WebViewCallback
import logging.logDebug
import logging.logVerbose

open class AIMWebView : WebView {

    // #############################################################
    // Companion
    // #############################################################

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(settings) {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
        }

        // During construction the stored callback is still null, so the clients start empty until
        // setCallback fills them in. Running setupWebView again replaces both clients with new
        // ones wired to the current callback.
        webViewClient = AIMWebViewClient().also { client ->
            client.setCallback(callback)
        }

        chromeClient = AIMWebViewChromeClient().also { chromeClient ->
            chromeClient.setCallback(callback)
        }

        webViewClient?.let { setWebViewClient(it) }
        setWebChromeClient(chromeClient)
    }

    private fun detachClients() {
        webViewClient?.clearCallback()
        chromeClient?.clearCallback()
    }

    /**
     * These extension wrappers let AIMWebViewBridge, which imports them, reach the private
     * setupWebView and detachClients. Inside them the member function wins over the extension, so
     * they do not recurse.
     */
    companion object {
        fun AIMWebView.setupWebView() = this.setupWebView()
        fun AIMWebView.detachClients() = this.detachClients()
    }

    private class AIMWebViewChromeClient() : WebChromeClient() {

        private var callback: WebViewCallback? = null
        fun clearCallback() { callback = null }
        fun setCallback(callback: WebViewCallback?) { this.callback = callback }

        override fun onJsAlert(
            view: WebView,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            Toast.makeText(view.context, message ?: "", Toast.LENGTH_SHORT).show()
            // Confirming releases the page's waiting alert() call. Returning true tells WebView
            // the dialog was handled, so it shows none of its own.
            result?.confirm()
            return true
        }

        override fun onJsConfirm(
            view: WebView,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // todo respond here
            Toast.makeText(view.context, message ?: "", Toast.LENGTH_SHORT).show()
            // Returning false leaves the dialog to WebView's default handling after the toast.
            return false
        }

        override fun onJsPrompt(
            view: WebView,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            // todo respond here
            Toast.makeText(view.context, message ?: "", Toast.LENGTH_SHORT).show()
            return false
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Every update at or above the threshold fires onContentLoaded again, so progress of
            // 80, 95 and 100 gives three calls, while 79 still reports loading.
            logDebug(this, "Loading: $newProgress%")
            // from 80% on the page counts as loaded
            if (newProgress >= 80) callback?.onContentLoaded() else callback?.onContentLoading()
        }
    }

    private class AIMWebViewClient() : WebViewClient() {

        private var callback: WebViewCallback? = null
        fun clearCallback() { callback = null }
        fun setCallback(callback: WebViewCallback?) { this.callback = callback }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
            callback?.onPageStarted(url) ?: Unit

        override fun onPageFinished(view: WebView, url: String?) =
            callback?.onPageFinished(url) ?: Unit

        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            // Returning true after removing and destroying the view tells the system the crash was
            // handled, so the app process survives, but this view must not be used again.
            logVerbose(this, "The WebView rendering process crashed!")
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
            return true
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) = callback?.onLoadError() ?: Unit

        /**
         * With no callback this returns false, and the WebView loads the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
            callback?.shouldOverrideUrl(url) ?: false
    }

    // #############################################################
    // Main
    // #############################################################

    private val bridge: WebNavigator = AIMWebViewBridge(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupWebView()
    }

    // #############################################################
    // Client / Callback Delegates
    // #############################################################

    private var webViewClient: AIMWebViewClient? = null
    private var chromeClient: AIMWebViewChromeClient? = null
    private var callback: WebViewCallback? = null

    // #############################################################
    // Public
    // #############################################################

    fun setCallback(callback: WebViewCallback?) {
        // The bridge is handed over before the callback is stored, so the callback can navigate
        // this view. Passing null clears the callback here and in both clients.
        callback?.setNavigator(bridge)
        this.callback = callback
        webViewClient?.setCallback(callback)
        chromeClient?.setCallback(callback)
    }

    fun loadHtml(html: String) {
        // With a null base URL, relative links and resources in the markup have nothing to resolve
        // against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
