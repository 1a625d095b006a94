package app.home.sections

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.listener.Disposable
import com.renvolia.templateapp.core.od.ODItem
import download.DownloadRequest

/** What a list of saved or found episodes hands back to its page: share, the action sheet, a download, its disposer. */
interface OnDemandDownloadsRecyclerContent {
    fun shareItem(item: ODItem)
    fun showActions(metadata: ActionSheetContent, actions: MutableList<Action>)
    fun startDownload(downloadRequest: DownloadRequest)
    fun setDisposable(disposer: Disposable)
}
