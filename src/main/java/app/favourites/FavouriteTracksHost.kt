package app.favourites

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.navigation.PageNavigator
import app.share.ShareSheet

/**
 * Contract for the host of [FavouriteTracksFragment]: the parent fragment
 * if it implements it, otherwise the activity.
 */
interface FavouriteTracksHost {
    /** The navigator handed to the view model. */
    fun getFeatures(): PageNavigator

    /**
     * Receives the fragment's showMetadata calls unchanged.
     */
    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)

    /**
     * Not called when the fragment found no host.
     */
    fun onShare(shareTrack: ShareSheet)
}
