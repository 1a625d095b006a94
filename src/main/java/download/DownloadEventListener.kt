/*
 * Takes each DownloadEvent passed to it, one per call.
 */
package download

interface DownloadEventListener {
    fun onDownloadEvent(evt: DownloadEvent)
}
