package app.webview

import app.navigation.PageNavigator
import app.share.PhoneActions
import app.share.ShareSheet

/**
 * Communication contract a hosting activity implements to receive requests
 * from [WebViewFragment].
 */
interface WebViewHost {
    /**
     * The navigator handed to the view model together with the fragment's
     * arguments.
     */
    fun getFeatures(): PageNavigator?

    fun onShare(shareWebsite: ShareSheet)

    /**
     * Receives the fragment's openDialer requests. When the context lacks this interface, those
     * requests are dropped.
     */
    fun openTelephone(telephone: PhoneActions)
}
