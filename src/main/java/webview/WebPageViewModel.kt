/*
 * Holds the state a WebView screen observes: page source, a loading flag and an error flag. The
 * WebView reports through the callbacks object, which updates those flags and then forwards each
 * event to the optional PageListener. Navigation commands go through the WebNavigator handed over
 * in onControlsReady. loadHtml and loadUrl set their source and then reset the flags and the
 * listener.
 */
package webview

import androidx.lifecycle.MutableLiveData
import app.ui.bindings.WebNavigator
import app.ui.bindings.WebViewCallback
import observable.BaseViewModel

class WebPageViewModel : BaseViewModel() {

    val html = MutableLiveData<String>()
    val url = MutableLiveData<String>()
    val showError = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()

    /**
     * This is set only through setControls; until it is set, goBack, goForward, reload and stop do
     * nothing.
     */
    private var controls: WebNavigator? = null
    private var listener: PageListener? = null

    // Callbacks for the WebView
    val callbacks: WebViewCallback = object : WebViewCallback {
        override fun onLoadError() {
            // LiveData setValue must run on the main thread, so these callbacks must be invoked
            // there.
            loading.setValue(false)
            showError.setValue(true)
            listener?.onLoadError()
        }

        override fun onLoadStart() {
            loading.setValue(true)
            listener?.onLoadStart()
        }

        override fun onLoadFinished() {
            loading.setValue(false)
            showError.setValue(false)
            listener?.onLoadFinished()
        }

        override fun onControlsReady(controls: WebNavigator) {
            // The controls are stored before init() and before the listener is told, so any
            // command the listener issues already reaches them.
            this@WebPageViewModel.setControls(controls)
            controls.init()
            listener?.onControlsReady(controls)
        }

        override fun shouldOverrideUrl(url: String?): Boolean {
            // With no listener, a navigation is overridden only when its url differs from the one
            // set by loadUrl. A link to another page returns true, and the same url returns false.
            // When a listener exists, its answer is used instead.
            return listener?.shouldOverrideUrl(url) ?: (url != this@WebPageViewModel.url.value)
        }

        override fun onTitleChanged(text: String?) {}

        override fun onUrlChanged(text: String?) {}
    }

    /**
     * The listener is replaced, so passing null drops the previous one for later callbacks.
     */
    private fun resetState(listener: PageListener?) {
        loading.setValue(false)
        showError.setValue(false)
        this.listener = listener
    }

    fun loadHtml(html: String, listener: PageListener?) {
        // The url field is not cleared here, so shouldOverrideUrl still compares against the last
        // url that was loaded.
        this@WebPageViewModel.html.setValue(html)
        resetState(listener)
    }

    fun loadUrl(url: String, listener: PageListener?) {
        this@WebPageViewModel.url.setValue(url)
        resetState(listener)
    }

    fun goBack() {
        controls?.goBack()
    }

    fun goForward() {
        controls?.goForward()
    }

    fun reload() {
        controls?.reload()
    }

    fun stop() {
        controls?.stopLoading()
    }

    fun setControls(controls: WebNavigator?) {
        this.controls = controls
    }

    /**
     * Every member has a default body, so implementers override only what they need. The default
     * shouldOverrideUrl returns false, which replaces the url comparison in the callbacks.
     */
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
