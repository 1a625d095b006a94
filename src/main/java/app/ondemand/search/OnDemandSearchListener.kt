/*
 * Callbacks the search fragment's host implements: they take share, action-sheet and download
 * requests, and supply the settings passed into each search.
 */
package app.ondemand.search

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.navigation.PageNavigator
import app.share.ShareSheet
import download.DownloadRequest

interface OnDemandSearchListener {
    fun onShareTrack(shareTrack: ShareSheet)

    fun onMetadataUpdated(metadata: ActionSheetContent, actions: List<Action>)

    fun onDownloadRequested(downloadRequest: DownloadRequest)

    fun getPlaybackSettings(): PageNavigator
}
