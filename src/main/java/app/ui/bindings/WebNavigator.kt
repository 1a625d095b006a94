/*
 * Navigation and lifecycle controls that a web view exposes to callers.
 */
package app.ui.bindings

interface WebNavigator {
    fun reload()
    fun clearHistory()
    fun stopLoading()
    fun goBack()
    fun goForward()
    fun destroy()
    fun init()
    fun loadUrl(url: String)
}
