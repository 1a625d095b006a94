package sections

import actionsheet.ActionSheetContent
import app.listener.Disposable
import com.renvolia.templateapp.core.od.ODItem
import download.DownloadRequest

/**
 * What a hero slide can ask of the home screen: contact the station, share it, play or download
 * an item, open a link or the schedule, show an item's metadata.
 */
interface HeroCardState {
    fun textUs()
    fun openWhatsApp()
    fun callUs()
    fun onItemClicked(odItem: ODItem)
    fun shareStation()
    fun recordMessage()
    fun showMetadata(metadata: ActionSheetContent)
    fun emailUs()
    fun download(downloadRequest: DownloadRequest)
    fun seekTo(position: Int, duration: Int)
    fun play(url: String?, title: String?, imgUrl: String?, isOD: Boolean)
    fun setDisposableFor(disposer: Disposable)
    fun openLink(link: String, text: String?)
}
