package app.home.sections

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.listener.Disposable
import com.renvolia.templateapp.core.od.ODItem
import download.DownloadRequest

/** What an on-demand episode list hands back to its page: share, the action sheet, a download, its disposer. */
interface ChannelListContent {
    fun onItemShare(item: ODItem)
    fun onItemActions(metadata: ActionSheetContent, actions: List<Action>)
    fun onItemDownload(downloadRequest: DownloadRequest)
    fun onDisposableAvailable(disposer: Disposable)
}
