/*
 * Callback for web-view page events. The default methods forward page events to the abstract
 * onLoad handlers, so an implementer only has to write the abstract members.
 */
package app.ui.bindings

interface WebViewCallback {
    fun onPageStarted(url: String?) = onLoadStart()
    fun onPageFinished(url: String?) = onLoadFinished()
    fun onError() = onLoadError()
    fun onReload() {}
    fun onHome() {}
    fun setNavigator(navigator: WebNavigator) = onControlsReady(navigator)
    fun shouldOverrideUrl(url: String?): Boolean

    fun onLoadStart()
    fun onLoadFinished()
    fun onLoadError()
    fun onControlsReady(controls: WebNavigator)
    fun onTitleChanged(text: String?)
    fun onUrlChanged(text: String?)

    /** The page's progress as the chrome client reports it: loaded from 80% on. */
    fun onContentLoading() {}
    /**
     * This shares onLoadFinished with onPageFinished, so both events reach the same handler.
     */
    fun onContentLoaded() = onLoadFinished()
}
