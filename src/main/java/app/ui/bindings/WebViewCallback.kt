package app.ui.bindings

interface WebViewCallback {
    fun onPageStarted(url: String)
    fun onPageFinished(url: String)
    fun onError()
    fun onReload()
    fun onHome()
    fun setNavigator(navigator: WebNavigator)
    fun shouldOverrideUrl(url: String): Boolean
}
