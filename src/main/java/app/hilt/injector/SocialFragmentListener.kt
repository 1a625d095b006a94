package app.hilt.injector

import app.navigation.PageNavigator
import app.share.ShareSheet
import actionsheet.ActionSheetContent
import actionsheet.Action

/**
 * Interface for any potential listening on the [SocialFragment]
 */
interface SocialFragmentListener {

    /**
     * Show [ShareSheet]
     *
     * @param shareSheet The [ShareSheet]
     */
    fun onShare(shareSheet: ShareSheet)

    /**
     * Get the [PageNavigator] handed to the view model when the [SocialFragment] view is created
     */
    fun getFeatures(): PageNavigator?

    /**
     * Show the metadata as an action sheet
     * @param metadata The details shown in the action sheet
     * @param actions The list of actions
     */
    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
}
