/*
 * Declares twelve abstract callbacks with no default bodies, so any implementer must supply every
 * one of them, including onResume and onBack.
 */
package app.home

import actionsheet.ActionSheetContent
import com.renvolia.templateapp.core.od.ODItem
import download.DownloadRequest

interface HomeCallbacks {
    fun hideControls()
    fun showDialog(licenseRequest: DownloadRequest)
    fun onTrackSelected(id: String, name: String, info: String, isHeader: Boolean)
    fun onItemClicked(item: ODItem)
    fun onSearch(name: String, id: String)
    fun showMetadata(metadata: ActionSheetContent)
    fun onDismiss()
    fun onResume()
    fun onRangeChanged(start: Int, end: Int)
    fun onRetry()
    fun onBack()
    fun clearQueue()
}
