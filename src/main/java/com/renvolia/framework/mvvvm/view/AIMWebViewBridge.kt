/*
 * Implements WebNavigator by forwarding each call to the wrapped AIMWebView, so a callback given
 * this bridge can drive the view without holding it.
 */
package com.renvolia.framework.mvvvm.view

import app.ui.bindings.WebNavigator
import com.renvolia.framework.mvvvm.view.AIMWebView.Companion.detachClients
import com.renvolia.framework.mvvvm.view.AIMWebView.Companion.setupWebView

class AIMWebViewBridge(private val webView: AIMWebView) :
    WebNavigator {

    override fun init() {
        // Runs setup again, replacing both clients with fresh ones bound to the current callback.
        webView.setupWebView()
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun goForward() {
        webView.goForward()
    }

    override fun clearHistory() {
        webView.clearHistory()
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    override fun reload() {
        webView.reload()
    }

    /**
     * Clears the callback in the view and both clients, which leaves the clients installed but
     * silent.
     */
    override fun destroy() {
        webView.setCallback(null)
        webView.detachClients()
    }
}
