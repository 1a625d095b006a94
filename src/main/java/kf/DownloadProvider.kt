package kf

import android.net.Uri
import download.DownloadEventListener
import download.DownloadRequest

/**
 * Fetches the files of download requests and reports their progress and end to its listeners.
 */
interface DownloadProvider {
    fun addListener(listener: DownloadEventListener)
    fun startDownload(request: DownloadRequest, uri: Uri?, urlTransformer: DownloadURLTransformer?)
    fun cancel(request: DownloadRequest)
    fun shutdown()
}
