/*
 * Tracks download requests from enqueue to completion, starting each through the configured
 * download provider and reacting to the events it reports back through onDownloadEvent. In
 * sequential mode only one request runs at a time; later ones wait in pendingQueue and are
 * promoted when the active list empties. Progress and completion events update request progress,
 * notifications and stored metadata, then are forwarded to downloadManager's listeners. Several
 * maps and lists must stay in step: the active list, the pending queue, the id maps and the
 * content map. setConfig must be called before enqueueRequest, which otherwise drops the request,
 * and attachService before requests run, since runRequest does nothing without a notifier.
 */
package download

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.renvolia.framework.download.DownloadService
import download.notification.NotificationController
import download2.ImageDownloadItem
import download2.MetadataHelper
import image.request.ImageLoadListener
import download2.DownloadMetadata
import kf.DownloadConfigBase as DownloadOptions
import logging.logAlert
import logging.logCritical
import logging.logDebug
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import imaging.ImageLoader
import kotlin.random.Random

class DownloadHelper(
    private val downloadManager: DownloadManager2,
    private val metadataHelper: MetadataHelper
) : DownloadEventListener {

    /**
     * Requests waiting in sequential mode, each paired with the config that was current when it
     * was enqueued.
     */
    private val pendingQueue = ConcurrentLinkedQueue<PendingRequest>()
    /**
     * Requests handed to the provider; its size decides whether a sequential request starts at
     * once and whether the helper is idle.
     */
    private val activeRequests = Collections.synchronizedList(ArrayList<DownloadRequest>())
    /**
     * Two-way mapping between a request and its notification id, filled by assignId and cleared
     * together in removeRequest.
     */
    private val requestIds = HashMap<DownloadRequest, Int>()
    private val idToRequest = HashMap<Int, DownloadRequest>()
    /**
     * Filled for every enqueued request, queued or running, so isDownloading is also true for
     * pending requests.
     */
    private val contentToRequest = HashMap<DownloadContent, DownloadRequest>()
    /**
     * Fixed seed, so every instance draws the same sequence of ids.
     */
    private val idGenerator = Random(123)

    /**
     * Weak, so the helper does not hold the service; once it is collected, getContext returns null
     * and context-dependent steps are skipped.
     */
    private var serviceContext: WeakReference<Context>? = null
    private var notifier: NotificationController? = null
    private var config: DownloadConfig? = null

    fun setConfig(config: DownloadConfig) {
        this.config = config
    }

    fun attachService(service: DownloadService, channelId: Long) {
        serviceContext = WeakReference(service)
        notifier = NotificationController(channelId)
        // The notifier is started only if a config was already set.
        config?.run { notifier?.start(service, this) }
    }

    fun startForeground(service: DownloadService, config: DownloadConfig): Boolean {
        // False when no service has been attached yet.
        return notifier?.startForeground(service, config, activeRequests) ?: false
    }

    fun enqueueRequest(context: Context, request: DownloadRequest) {
        // Without a config the request is silently dropped.
        val config = config ?: return

        // Example: sequential mode with one active request, so a second request is queued and
        // starts only after the first is removed.
        if (config.execution == DownloadOptions.ExecutionType.PARALLEL) {
            runRequest(context, request, config)
        } else {
            if (activeRequests.size == 0) {
                runRequest(context, request, config)
            } else {
                pendingQueue.add(
                    PendingRequest(
                        request,
                        config
                    )
                )
            }
        }

        // Recorded whether the request started or was queued.
        contentToRequest[request.content] = request
    }

    fun deleteDownload(context: Context, request: DownloadRequest) {
        // Nothing is deleted, file or metadata, if no metadata exists for the content.
        val metadata = metadataHelper.getMetadata(request.content) ?: return
        // A missing uri, path or file all count as not deleted, but the metadata is still removed
        // below.
        val deleted = metadata.uriForContent?.let { deleteFile(Uri.parse(it)) } ?: false
        if (!deleted) {
            logAlert(this, "Problem deleting download")
        } else {
            logDebug(this, "Download deleted")
        }
        config?.run {
            metadataHelper.deleteDownload(context, request, this)
        }
    }

    fun cancelById(id: Int) {
        val request = idToRequest[id]
        // Unknown ids are ignored.
        if (request != null) cancel(request)
    }

    fun cancel(request: DownloadRequest) {
        // A pending request never reached the provider, so its cancellation is built here: the
        // failure path removes it from every map and the queue, then listeners get the CANCELED
        // event.
        if (isPending(request, pendingQueue)) {
            val evt =
                DownloadEvent(
                    this,
                    request,
                    DownloadEvent.Type.CANCELED
                )
            handleDownloadComplete(evt, false)
            fireEvent(evt)
        } else {
            // Active requests are handed to the provider to cancel.
            config?.downloadProvider?.cancel(request)
        }
    }

    fun assignId(request: DownloadRequest) {
        // nextInt(MAX_VALUE) gives 0 to MAX_VALUE-1, so ids run from 1 to Int.MAX_VALUE; a clash
        // with an existing id draws again.
        val id = idGenerator.nextInt(Integer.MAX_VALUE) + 1
        if (requestIds.containsValue(id)) {
            assignId(request)
            return
        }
        requestIds[request] = id
        idToRequest[id] = request
    }

    fun release() {
        pendingQueue.clear()
        // Id and content maps are not cleared here.
        activeRequests.clear()
        notifier?.release()
        notifier = null
    }

    override fun onDownloadEvent(evt: DownloadEvent) {
        when (evt.type) {
            DownloadEvent.Type.COMPLETE_FAILED,
            DownloadEvent.Type.COMPLETE_SUCCESS,
            DownloadEvent.Type.CANCELED -> handleDownloadComplete(evt, evt.type == DownloadEvent.Type.COMPLETE_SUCCESS)
            DownloadEvent.Type.IN_PROGRESS -> handleProgress(evt)
            DownloadEvent.Type.META_DATA_UPDATED -> handleMetadataUpdated(evt)
            else -> {
            }
        }
        // Every event, handled or not, is forwarded after internal handling.
        fireEvent(evt)
    }

    private fun removePending(request: DownloadRequest) {
        findPending(
            request,
            pendingQueue
        )?.let { found ->
            pendingQueue.remove(found)
        }
    }

    private fun removeRequest(request: DownloadRequest) {
        logDebug(this, "removeRequest $request")

        // Taken before removal: one active and none pending gives true, so ALL_REQUESTS_PROCESSED
        // fires only when the last tracked request leaves.
        val noQueuedRequests = hasSingleRequest()
        request.progress = 0F
        // Must run before the requestIds entry is removed, because the notification is found by
        // id.
        cancelNotification(request, requestIds)
        requestIds[request]?.run {
            idToRequest.remove(this)
        }
        requestIds.remove(request)
        contentToRequest.remove(request.content)
        activeRequests.remove(request)

        // Clean up pending queue
        removePending(request)

        // In parallel mode nothing is queued, so this only promotes in sequential mode.
        promoteNext(activeRequests, pendingQueue)

        logDebug(this, "remaining request queue size ${pendingQueue.size}")
        logDebug(this, "num remaining requests in progress ${activeRequests.size}")
        logDebug(this, "requests in progress $activeRequests")

        if (isIdle()) {
            logDebug(this, "All downloads processed, clear down")
            if (noQueuedRequests) {
                fireEvent(
                    DownloadEvent(
                        this,
                        request,
                        DownloadEvent.Type.ALL_REQUESTS_PROCESSED
                    )
                )
            }
            // The manager is shut down whenever nothing is active or pending, even if the
            // all-processed event was not fired.
            downloadManager.shutdown()
        } else {
            logDebug(this, "Update notification summary for completed download")
            config?.run {
                notifier?.updateAll(this, activeRequests)
            }
        }
    }

    private fun promoteNext(
        activeRequests: List<DownloadRequest>,
        pendingQueue: ConcurrentLinkedQueue<PendingRequest>
    ) {
        if (activeRequests.size == 0 && pendingQueue.size > 0) {
            pendingQueue.poll()?.execute()
        }
    }

    private fun handleDownloadComplete(
        evt: DownloadEvent,
        success: Boolean
    ) {
        logDebug(this, "handleDownloadComplete $evt success : $success")
        // On success the request stays active at 100 percent; it is removed later, when
        // META_DATA_UPDATED finds its metadata.
        if (success) {
            getContext()?.run {
                // Skipped when the service context is gone, leaving the file uri and metadata
                // unset.
                setFileUriAndUpdateMetadata(this, evt)
            }
            evt.request.progress = 100F
        } else {
            removeRequest(evt.request)
        }
    }

    private fun handleProgress(evt: DownloadEvent) {
        // Without extras the previous progress is kept.
        evt.extras?.getFloat("progress")?.run {
            evt.request.progress = this
        }

        // Only update the notification if this download has an id
        getId(evt.request)?.let { id ->
            config?.run {
                notifier?.updateForRequest(this, evt.request, id)
            }
        }
    }

    private fun handleMetadataUpdated(evt: DownloadEvent) {
        logDebug(this, "handleMetadataUpdated $evt")
        evt.request.progress = 0F
        // If metadata exists for this download - remove the request
        if (metadataHelper.containsMetadata(evt.request.content)) {
            removeRequest(evt.request)
            // Ensure the matching downloaded file exists, if it doesn't delete the download
            val metadata = metadataHelper.getMetadata(evt.request.content)
            // The check runs after removal, so a download whose file is gone is also deleted
            // through the manager.
            if (metadata != null && !metadataFileExists(metadata)) {
                logDebug(this, "Corresponding downloaded file could not be found for $metadata, deleting download")
                downloadManager.deleteDownload(evt.request)
            }
        }
    }

    private fun cancelNotification(
        request: DownloadRequest,
        requestIds: HashMap<DownloadRequest, Int>
    ) {
        requestIds[request]?.run {
            notifier?.removeNotification(this)
        }
    }

    private fun setFileUriAndUpdateMetadata(context: Context, evt: DownloadEvent) {
        // Nothing happens unless the event carries a "uri_for_content" extra and a config is set.
        evt.extras?.getString("uri_for_content")?.run {
            config?.let {
                // Private storage keeps the file uri; public storage swaps it for a MediaStore
                // audio uri, which is null when no row matches.
                val uri = if (it.storageType == DownloadOptions.StorageType.PRIVATE) {
                    Uri.parse(this)
                } else {
                    findMediaUri(
                        context,
                        Uri.parse(this)
                    )
                }

                evt.request.content.downloadFileUri = uri
                val metadataItem =
                    ImageDownloadItem(
                        context.applicationContext,
                        it,
                        evt.request
                    )
                // Metadata is written first without an image, then again once the image loads.
                metadataHelper.updateMetadata(metadataItem)
                updateMetadataWithImage(
                    context,
                    it,
                    evt
                )
            }
        }
    }

    private fun updateMetadataWithImage(
        context: Context,
        config: DownloadConfig,
        evt: DownloadEvent
    ) {
        // A fresh main-thread scope per call, so the image load is not tied to the helper's
        // lifetime.
        CoroutineScope(Dispatchers.Main).launch {
            val url = evt.request.content.downloadImageUrl
            // No image factory means no image metadata.
            config.imageRequestFactory?.run {
                ImageLoader.load(
                    url,
                    this
                ).prefetch(context, object : ImageLoadListener {
                    override fun onLoadFailed(exception: Exception): Boolean {
                        logCritical(
                            this,
                            exception,
                            "Problem loading image for download metadata $url"
                        )
                        return true
                    }

                    override fun onResourceReady(drawable: Drawable): Boolean {
                        logDebug(this, "Download metadata image resource ready")
                        // Same item as before, now carrying the loaded bitmap.
                        val metadataItem =
                            ImageDownloadItem(
                                context.applicationContext,
                                config,
                                evt.request,
                                (drawable as BitmapDrawable)
                            )
                        metadataHelper.updateMetadata(metadataItem)
                        return true
                    }
                })
            }
        }
    }

    private fun runRequest(
        context: Context,
        request: DownloadRequest,
        config: DownloadConfig
    ) {
        // With no notifier the request is neither tracked nor started.
        notifier?.also { notifier ->
            logDebug(notifier, "request in progress $request")
            // Added before startDownload so the notification summary already counts it.
            activeRequests.add(request)
            notifier.updateAll(config, activeRequests)
            val provider = config.downloadProvider
            provider?.addListener(this)
            provider?.startDownload(
                request,
                getDownloadUri(
                    context,
                    config,
                    request
                ),
                config.downloadURLTransformer
            )
        }
    }

    private fun metadataFileExists(metadata: DownloadMetadata): Boolean {
        // False when the metadata has no uri, the uri has no path, or no file exists there.
        return metadata.uriForContent?.let {
            Uri.parse(it).path?.let { path ->
                val file = File(path)
                file.exists()
            }
        } ?: false
    }

    private fun getDownloadUri(
        context: Context,
        config: DownloadConfig,
        request: DownloadRequest
    ): Uri {
        return when {
            // Private storage uses the app-specific external Podcasts directory and other storage
            // the public Downloads directory, with the title as last segment, e.g. title "ep1.mp3"
            // gives .../Download/ep1.mp3.
            config.storageType == DownloadOptions.StorageType.PRIVATE -> {
                Uri.fromFile(context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS))
                    .buildUpon()
                    .appendPath(request.content.downloadTitle)
                    .build()
            }
            else -> {
                Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
                    .buildUpon()
                    .appendPath(request.content.downloadTitle)
                    .build()
            }
        }
    }

    private fun findMediaUri(context: Context, uri: Uri): Uri? {
        var outUri: Uri? = null
        // Finds the audio row whose DATA column equals the file path.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media._ID),
            "${MediaStore.Audio.Media.DATA}=? ",
            arrayOf(uri.path),
            null
        )?.run {
            if (moveToFirst()) {
                val columnIndex =
                    getColumnIndex(MediaStore.Audio.Media._ID)
                val id = getInt(columnIndex)
                close()
                // The row's _ID is appended to the audio content uri, e.g. id 42 gives
                // .../audio/media/42.
                outUri = Uri.withAppendedPath(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id.toString()
                )
            }
        }

        // Null when the query returns null or matches no row.
        return outUri
    }

    private fun findPending(
        request: DownloadRequest,
        pendingRequests: ConcurrentLinkedQueue<PendingRequest>
    ): PendingRequest? {
        // Matches by DownloadRequest equality, returning the first hit.
        return pendingRequests.find { pending -> pending.request == request }
    }

    private fun fireEvent(evt: DownloadEvent) {
        downloadManager.fireDownloadEvent(evt)
    }

    private fun deleteFile(uri: Uri): Boolean {
        // A null path or missing file returns false; otherwise the result of File.delete.
        val path = uri.path
        logDebug(this, "Attempting to delete download at $path")
        if (path != null) {
            val file = File(path)
            return if (file.exists()) {
                file.delete()
            } else {
                logDebug(this, "Could not delete download, file does not exist")
                false
            }
        }

        logDebug(this, "Could not delete download, file does not exist")
        return false
    }

    private fun getContext(): Context? = serviceContext?.get()

    private fun getId(request: DownloadRequest): Int? = requestIds[request]

    private fun hasActiveRequests(): Boolean = activeRequests.size > 0

    private fun hasPendingRequests(): Boolean = pendingQueue.size > 0

    /**
     * True only when exactly one request is tracked across both collections.
     */
    private fun hasSingleRequest(): Boolean = pendingQueue.size + activeRequests.size == 1

    private fun isIdle() = !hasActiveRequests() && !hasPendingRequests()

    private fun isPending(
        request: DownloadRequest,
        pendingRequests: ConcurrentLinkedQueue<PendingRequest>
    ): Boolean {
        return findPending(
            request,
            pendingRequests
        ) != null
    }

    fun getProgress(content: DownloadContent): Float {
        // Only active requests report progress; pending or unknown content gives 0.
        for (request in activeRequests) {
            if (request.content == content) {
                return request.progress
            }
        }
        return 0F
    }

    fun getRequestFor(content: DownloadContent): DownloadRequest? {
        // Includes pending requests, since enqueueRequest records every request here.
        return contentToRequest[content]
    }

    fun isDownloading(content: DownloadContent): Boolean {
        return getRequestFor(content) != null
    }

    // Holds a pending request together with its config
    inner class PendingRequest(val request: DownloadRequest, private val config: DownloadConfig) {
        fun execute() {
            // Runs with the config captured at enqueue, not the current one; by now the request
            // has already been polled from the queue, so with no service context it is not run.
            getContext()?.run { runRequest(this, request, config) }
        }
    }
}
