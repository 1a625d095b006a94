/*
 * Declares what a host of the tracks screen supplies: a page navigator for initialisation, plus
 * share and metadata handlers.
 */
package tracks

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.navigation.PageNavigator
import app.share.ShareSheet

interface TracksListener {
    fun onShare( shareTrack: ShareSheet )
    fun getFeatures(): PageNavigator?
    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
}
