/*
 * Callbacks a host context implements so NewsDetailFragment can forward playback, sharing, link,
 * phone and metadata requests.
 */
package app.newsdetail

import app.navigation.PageNavigator
import app.share.PhoneActions
import app.share.ShareSheet
import actionsheet.Action
import actionsheet.ActionSheetContent

interface NewsDetailListener : NewsDetailHost {
    fun onDismiss()
    fun onShare(shareTask: ShareSheet)
    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
    fun onAdRequested()
    fun onLink(url: String, extra: String?)
    fun onFullscreenChanged(fullscreen: Boolean)

    fun openTelephone(telephone: PhoneActions)
    fun openUrlExternally(url: String)

    /**
     * May return null; the fragment passes it to loadNewsItem unchanged.
     */
    fun getSearchParams(): PageNavigator?
}
