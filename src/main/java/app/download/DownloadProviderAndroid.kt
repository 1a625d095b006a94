/*
 * Starts downloads through Android's DownloadManager and reports their state to registered
 * listeners as DownloadEvents. startDownload enqueues the request, records a DownloadJob under the
 * request, and sends it over a channel to one monitor coroutine, which is created on first use.
 * The monitor handles one job at a time, polling it every 500 ms through queryDownloadStatus until
 * its status is no longer pending, running or paused. queryDownloadStatus turns each status into
 * an event, and those events are delivered on the main dispatcher. initialize must set the shared
 * DownloadManager first; while it is null, startDownload enqueues nothing and sends no event.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import download.DownloadEvent
import download.DownloadEventListener
import kf.DownloadProvider
import download.DownloadRequest
import kf.DownloadURLTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.logAlert
import logging.logDebug
import logging.logInfo
import util.runInScope

class DownloadProviderAndroid(private var config: DownloadConfig)
    : DownloadProvider {

    /**
     * Pairs the caller's request with the id returned by enqueue, which is used later to query or
     * remove the download.
     */
    class DownloadJob(val aimDownloadRequest: DownloadRequest, val enqueue: Long)

    override fun shutdown() {
        /**
         * Closing the channel makes the monitor loop stop at its next check, and the null lets a
         * later startDownload create a new monitor.
         */
        monitorChannel?.close()
        monitorChannel = null
        downloadManager?.let { removeActiveDownloads(it) }
    }

    private fun removeActiveDownloads(download: DownloadManager) {
        // The status constants are bit flags, so or-ing them matches a download in any of the
        // three states.
        download.query(
            DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PAUSED
                        or DownloadManager.STATUS_PENDING
                        or DownloadManager.STATUS_RUNNING
            )
        ).apply {
            if (moveToFirst()) {
                do {
                    removeDownload(getLong(getColumnIndex(DownloadManager.COLUMN_ID)))
                } while (moveToNext())
            }
        }.close()
    }

    override fun addListener(listener: DownloadEventListener) {
        // A listener that is already registered is not added twice, so it gets each event only
        // once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun startDownload(request: DownloadRequest, uri: Uri?, resolver: DownloadURLTransformer?) {
        try {
            // A non-null result from the transformer replaces the request's URL; a null result or
            // no transformer keeps the original.
            val mUri: Uri = Uri.parse(
                resolver?.transformUrl(request.downloadInfo.downloadFileUrl, request)
                    ?: request.downloadInfo.downloadFileUrl
            )

            logInfo(this, "Begin download of $mUri")
            val downloadRequest = DownloadManager.Request(mUri)
            val headers = request.headerBuilder?.getHeaders()
            headers?.forEach { (key, value) -> downloadRequest.addRequestHeader(key, value) }

            downloadRequest.setTitle(request.downloadInfo.downloadTitle)

            // Without an explicit destination, the file goes to the public Downloads directory
            // under the download title.
            if (uri != null) {
                downloadRequest.setDestinationUri(uri)
            } else {
                downloadRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    request.downloadInfo.downloadTitle
                )
            }

            //Mime type of apk file
            downloadRequest.setMimeType("application/vnd.android.package-archive")

            downloadRequest.setNotificationVisibility(
                if (config.showNotification) DownloadManager.Request.VISIBILITY_VISIBLE
                else DownloadManager.Request.VISIBILITY_HIDDEN
            )

            downloadManager?.let {
                // The id returned by enqueue is what the monitor, cancel and shutdown use to find
                // this download.
                val task = DownloadJob(request, it.enqueue(downloadRequest))
                CoroutineScope(Dispatchers.IO).launch {

                    // Hand the task to the running monitor if there is one
                    monitorChannel?.run {
                        // When a monitor channel already exists, the job is handed to it and no
                        // second monitor is started.
                        if (!isClosedForSend) {
                            requestTasks[request] = task
                            send(task)
                        }
                        return@launch
                    }

                    // The first job creates a rendezvous channel, so each send suspends until the
                    // monitor has finished the previous job and takes the next one.
                    monitorChannel = Channel()
                    startDownloadMonitor()
                    // The task is recorded before sending so that cancel can find it while it is
                    // still waiting in the queue.
                    requestTasks[request] = task
                    monitorChannel?.send(task)
                }
            }
        } catch (ex: IllegalArgumentException) {
            // A URL that cannot be parsed or used by DownloadManager.Request is reported to the
            // listeners as a failed download.
            logAlert(this, Log.getStackTraceString(ex))
            notifyDownloadEvent(
                DownloadEvent(
                    this, request, DownloadEvent.Type.COMPLETE_FAILED,
                    null, null
                )
            )
        }
    }

    override fun cancel(request: DownloadRequest) {

        // Only requests recorded by startDownload can be cancelled. The entry stays in
        // requestTasks after the download is removed.
        requestTasks[request]?.let { task ->
            removeDownload(task.enqueue)
            notifyDownloadEvent(
                DownloadEvent(
                    task, request, DownloadEvent.Type.CANCELED
                )
            )
        }
    }

    /**
     * Null while no monitor is running. The monitor keeps reading from it until shutdown closes
     * it.
     */
    private var monitorChannel: Channel<DownloadJob>? = null

    /**
     * Reads the single row for the job's id, sends the matching event and returns the raw status.
     * It returns null when no row exists, for example after the download was removed.
     */
    private fun queryDownloadStatus(job: DownloadJob): Int? {

        val query = DownloadManager.Query()
        query.setFilterById(job.enqueue)
        downloadManager?.query(query)?.run {
            if (moveToFirst()) {

                val status = getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))
                logDebug(this@DownloadProviderAndroid, "Download status : $status")

                when (status) {
                    DownloadManager.STATUS_FAILED -> {
                        notifyDownloadEvent(
                            DownloadEvent(
                                this@DownloadProviderAndroid,
                                job.aimDownloadRequest,
                                DownloadEvent.Type.COMPLETE_FAILED,
                                null,
                                null
                            )
                        )
                    }
                    DownloadManager.STATUS_RUNNING -> {

                        val totalIx = getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        val downloadedIx =
                            getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

                        val totalSize = getLong(totalIx)
                        // For example, 512 of 2048 bytes gives 25.0.
                        val progress = (getLong(downloadedIx) * 100f) / totalSize

                        val data = Bundle()
                        // DownloadManager reports -1 while the total size is unknown, and in that
                        // case progress 0 is sent.
                        data.putFloat("progress", if (totalSize != -1L) progress else 0f)

                        notifyDownloadEvent(
                            DownloadEvent(
                                this@DownloadProviderAndroid,
                                job.aimDownloadRequest,
                                DownloadEvent.Type.IN_PROGRESS,
                                null,
                                data
                            )
                        )
                    }
                    DownloadManager.STATUS_PAUSED -> {
                        notifyDownloadEvent(
                            DownloadEvent(
                                this@DownloadProviderAndroid,
                                job.aimDownloadRequest,
                                DownloadEvent.Type.PAUSED,
                                null
                            )
                        )
                    }
                    DownloadManager.STATUS_PENDING -> {
                        notifyDownloadEvent(
                            DownloadEvent(
                                this@DownloadProviderAndroid,
                                job.aimDownloadRequest,
                                DownloadEvent.Type.PENDING,
                                null
                            )
                        )
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // The local URI of the finished file reaches listeners under the key
                        // "uri_for_content".
                        val uri = getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        val data = Bundle()
                        data.putString("uri_for_content", uri)
                        notifyDownloadEvent(
                            DownloadEvent(
                                this@DownloadProviderAndroid,
                                job.aimDownloadRequest,
                                DownloadEvent.Type.COMPLETE_SUCCESS,
                                null,
                                data
                            )
                        )
                    }
                }
                close()
                // The monitor uses this status to decide whether to keep polling the job.
                return status
            }
        }
        return null
    }

    private fun removeDownload(id: Long) {
        downloadManager?.remove(id)
    }

    private fun notifyDownloadEvent(event: DownloadEvent) {
        // Listeners are always called on the main thread, and each event is delivered in its own
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { it.onDownloadEvent(event) }
        }
    }

    /**
     * Reads jobs from the channel in order and polls each until it finishes. A null status from a
     * missing row ends the polling for that job, just as a failed or successful status does.
     */
    private fun startDownloadMonitor() {
        CoroutineScope(Dispatchers.IO).launch {
            val channel = monitorChannel ?: return@launch
            for (job in channel) {
                runInScope {
                    // Poll until the download is no longer pending, running or paused
                    while (true) {
                        delay(500)
                        // Checking after each delay lets shutdown stop polling within about one
                        // interval.
                        if (channel.isClosedForReceive) return@runInScope
                        val status = queryDownloadStatus(job)
                        if (status != DownloadManager.STATUS_PAUSED
                            && status != DownloadManager.STATUS_PENDING
                            && status != DownloadManager.STATUS_RUNNING
                        ) return@runInScope
                    }
                }
                // After shutdown the monitor returns instead of waiting for more jobs.
                if (channel.isClosedForReceive) return@launch
            }
        }
    }

    private val listeners = mutableListOf<DownloadEventListener>()
    /**
     * Maps each request to its enqueued job. startDownload writes to it from IO coroutines, and
     * cancel reads it.
     */
    private val requestTasks = hashMapOf<DownloadRequest, DownloadJob>()

    companion object {
        // Must be called before startDownload, as DownloadModule.init does. Until then,
        // downloadManager is null and every download call does nothing.
        fun initialize(context: Context) {
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }

        // The DownloadManager is kept in the companion, so every provider instance shares it.
        private var downloadManager: DownloadManager? = null
    }
}
