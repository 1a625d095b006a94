/*
 * Callbacks that the on-demand fragment calls on its parent fragment or activity for sharing,
 * downloads, navigation and metadata sheets.
 */
package app.ondemand2

import actionsheet.Action
import actionsheet.ActionSheetContent
import download.DownloadRequest
import app.navigation.PageNavigator
import app.share.ShareSheet

interface OnDemandHost {

  fun onShare(shareTrack: ShareSheet)

  fun onDownload(downloadRequest: DownloadRequest)

  fun getFeatures(): PageNavigator

  fun showMetadata(
    metadata: ActionSheetContent, actions: List<Action>
  )
}
