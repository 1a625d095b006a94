/*
 * Given by the context the downloads page attaches to: navigation, sharing and the action sheet.
 */
package downloads

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.navigation.PageNavigator
import app.share.ShareSheet

interface DownloadsHost {
    fun getFeatures(): PageNavigator
    fun onShare(shareTrack: ShareSheet)
    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
}
