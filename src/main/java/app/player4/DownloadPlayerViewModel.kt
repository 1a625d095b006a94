/*
 * Adds download state for one piece of content to the player view model. initDownload reads the
 * downloaded, progress and queued values from the download manager and registers this model as its
 * event listener. For media content it also runs the player setup. Download events then keep these
 * LiveData fields current until release unregisters the listener.
 */
package app.player4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import download.DownloadContent
import download.DownloadEvent
import download.DownloadEventListener
import download.DownloadManager3
import download.DownloadRequest
import app.media.MediaService
import app.media.PlaybackController
import app.permission.DownloadRationale

open class DownloadPlayerViewModel : PlayerViewModel(), DownloadEventListener {

    private var downloadManager: DownloadManager3? = null
    private var notification: DownloadRequest? = null
    private var service: DownloadContent? = null

    val downloadProgress = MutableLiveData<Float>()
    val downloadedState = MutableLiveData<Boolean>()

    private val queuedState = MutableLiveData<Boolean>()

    /** The download button shows while the content is not downloaded yet */
    val isDownloadable: LiveData<Boolean> = downloadedState.map { it != true }

    /** Whether the content waits in (or runs through) the download queue */
    val isDownloading: LiveData<Boolean> get() = queuedState

    /**
     * Does nothing until initDownload has stored the content. Progress and queue state follow only
     * events whose content equals the player's current service. The downloaded flag follows
     * metadata updates whose id matches this content's download id.
     */
    override fun onDownloadEvent(evt: DownloadEvent) {
        service?.let {
            if (evt.download.content == currentService2) {
                downloadProgress.setValue(evt.download.progress)
                queuedState.setValue(downloadManager?.isQueued(it))
            }
            if (evt.type == DownloadEvent.Type.META_DATA_UPDATED) {
                if (downloadManager?.getDownloadId(it) == evt.metaData?.id) {
                    downloadedState.setValue(downloadManager?.isDownloaded(it))
                }
            }
        }
    }

    override fun release() {
        super.release()
        downloadManager?.removeListener(this@DownloadPlayerViewModel)
    }

    fun initDownload(downloadNotificationTextPrefix: String = "",
            downloadPermissionRationalText: DownloadRationale = DownloadRationale("", "", ""),
            service: DownloadContent,
            playlist: List<MediaService>? = null,
            player: PlaybackController, downloadManager: DownloadManager3) {

        // The manager is stored before the initial reads and before registering, because event
        // handling and isCurrentService both read it.
        this.downloadManager = downloadManager
        downloadedState.setValue(downloadManager.isDownloaded(service))
        downloadProgress.setValue(downloadManager.getProgress(service))
        queuedState.setValue(downloadManager.isQueued(service))

        // The notification text is the prefix, one space, then the content's download title.
        notification = DownloadRequest(
            "$downloadNotificationTextPrefix ${service.downloadTitle}",
            downloadPermissionRationalText,
            service
        )
        this.service = service
        downloadManager.addListener(this@DownloadPlayerViewModel)
        // Only MediaService content is bound to the player; other content keeps its download state
        // without player setup.
        if (service is MediaService) setup(service, playlist, player)
    }

    /**
     * A service also counts as current when the download manager reports it as the same content as
     * the player's current service. Without a manager this extra check yields false.
     */
    override fun isCurrentService(service: MediaService?): Boolean {
        return super.isCurrentService(service) || downloadManager?.isSameContent(service, player?.currentService) ?: false
    }
}
