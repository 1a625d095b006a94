package webview

import androidx.lifecycle.z_2
import app.ui.bindings.WebNavigator
import app.ui.bindings.WebViewCallback
import observable.BaseViewModel

class WebPageViewModel : BaseViewModel() {

    val html = z_2<String>()
    val url = z_2<String>()
    val showError = z_2<Boolean>()
    val loading = z_2<Boolean>()

    private var controls: WebNavigator? = null
    private var listener: PageListener? = null

    // Callbacks for the WebView
    val callbacks: WebViewCallback = object : WebViewCallback {
        override fun onLoadError() {
            loading.m(false)
            showError.m(true)
            listener?.onLoadError()
        }

        override fun onLoadStart() {
            loading.m(true)
            listener?.onLoadStart()
        }

        override fun onLoadFinished() {
            showError.m(false)
            listener?.onLoadFinished()
        }

        override fun onControlsReady(controls: WebNavigator) {
            this@WebPageViewModel.setControls(controls)
            controls.init()
            listener?.onControlsReady(controls)
        }

        override fun shouldOverrideUrl(url: String?): Boolean {
            return listener?.shouldOverrideUrl(url) ?: (url != this@WebPageViewModel.url.e())
        }

        override fun onTitleChanged(text: String?) {}

        override fun onUrlChanged(text: String?) {}
    }

    private fun resetState(listener: PageListener?) {
        loading.m(false)
        showError.m(false)
        this.listener = listener
    }

    fun loadHtml(html: String, listener: PageListener?) {
        this@WebPageViewModel.html.m(html)
        resetState(listener)
    }

    fun loadUrl(url: String, listener: PageListener?) {
        this@WebPageViewModel.url.m(url)
        resetState(listener)
    }

    fun goBack() {
        controls?.goBack()
    }

    fun reload() {
        controls?.reload()
    }

    fun stop() {
        controls?.stop()
    }

    fun setControls(controls: WebNavigator?) {
        this.controls = controls
    }

    interface PageListener {
        fun onLoadStart() {}
        fun onLoadFinished() {}
        fun onLoadError() {}
        fun shouldOverrideUrl(url: String?): Boolean {
            return false
        }

        fun onControlsReady(controls: WebNavigator) {}
    }
}
