/*
 * Binds HTML or a URL to an AIMWebView together with its callback. Nothing loads without a
 * callback.
 */
@file:JvmName("WebViewBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMWebView

fun AIMWebView.loadHtml(html: String, callback: WebViewCallback?) {
    // A null callback only clears the callback; the HTML is not loaded.
    if (callback == null) {
        setCallback(null)
    } else {
        setCallback(callback)
        loadHtml(html)
    }
}

fun AIMWebView.loadWebUrl(webUrl: String?, callback: WebViewCallback?) {
    if (callback == null) {
        setCallback(null)
    } else {
        setCallback(callback)
        // When a callback is given but webUrl is null, only the callback is set.
        webUrl?.let { loadUrl(it) }
    }
}
