package download.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.renvolia.framework.download.DownloadService
import download.DownloadConfig
import image.request.ImageLoadListener
import image.request.ImageRequestProvider
import kf.DownloadDetail
import download.DownloadRequest
import logging.logCritical
import logging.logDebug
import imaging.ImageLoader

/**
 * notificationWhenMs is fixed for this controller, so every notification keeps the same timestamp
 * across updates.
 */
internal class NotificationController(private val notificationWhenMs:Long) {

    /**
     * Loaded images kept per request id, so later updates reuse them without reloading. An entry
     * is dropped by removeNotification.
     */
    private val bitmapCache = HashMap<Int,Bitmap?>()
    private var notifier:DownloadNotifier? = null
    private var context: Context? = null
    private var config: DownloadConfig? = null

    /**
     * A null request gives empty texts and progress 0. The title and ticker both come from
     * downloadTitle.
     */
    private fun createDetail(downloadRequest: DownloadRequest?,requestId: Int,notificationStartMs:Long): DownloadDetail {
        return DownloadDetail(
            requestId,
            notificationStartMs,
            downloadRequest?.downloadable?.downloadImageUrl,
            bitmapCache[requestId],
            downloadRequest?.downloadable?.downloadTitle ?: "",
            downloadRequest?.description ?: "",
            downloadRequest?.downloadable?.downloadTitle ?: "",
            downloadRequest?.progress?.toInt() ?: 0
        )
    }

    private fun showDetail(context: Context, detail: DownloadDetail,imageRequestProvider: ImageRequestProvider?) {
        // The image is requested only while no bitmap is held. The re-show after loading therefore
        // does not trigger another load.
        if(null == detail.bitmap) {
            detail.imageUrl?.let { url->
                loadNotificationImage(context,detail,url,imageRequestProvider)
            }
        }
        // Shown at once without the image; it is shown again when the image arrives.
        notifier?.showDetailNotification(detail)
    }

    private fun postUpdate(downloadRequest: DownloadRequest?,imageRequestProvider: ImageRequestProvider?,requestId: Int,startMs: Long) {
        // Does nothing until start has set the context.
        context?.let { c->
            showDetail(c,createDetail(downloadRequest,requestId,startMs),imageRequestProvider)
        }
    }

    private fun loadNotificationImage(
        context: Context,
        detail: DownloadDetail,
        url: String,
        imageRequestProvider: ImageRequestProvider?
    ) {
        logDebug(this,"updateNotificationWithImageUrl")
        // Without a provider no image is loaded, and the white fallback icon stays.
        imageRequestProvider?.let { p->
            ImageLoader.load(url, p).prefetch(context,object:ImageLoadListener{

                override fun onResourceReady(drawable: Drawable): Boolean {
                    logDebug(this,"Notification image resource ready")
                    // Only a BitmapDrawable is accepted here; any other Drawable type fails this
                    // cast.
                    detail.bitmap = (drawable as BitmapDrawable).bitmap
                    bitmapCache[detail.id] = detail.bitmap
                    showDetail(context,detail,p)
                    return true
                }

                override fun onLoadFailed(exception: Exception): Boolean {
                    // Nothing is cached on failure, so each later update of this request tries the
                    // load again.
                    logCritical(this,exception,"Problem loading image for notification ${detail.imageUrl}")
                    return true
                }

            })

        }
    }

    /**
     * Remove notification matching the specified [requestId]
     *
     * @param requestId The request whose notification is removed
     */
    fun removeNotification(requestId: Int) {
        bitmapCache.remove(requestId)
        notifier?.cancelNotification(requestId)
    }

    /**
     * Release the [notifier]
     *
     */
    fun release() {
        // clearNotifications only logs, so notifications already shown stay posted.
        notifier?.clearNotifications()
        notifier = null
    }

    /**
     * Instantiate the [notifier]
     *
     * @param service The [DownloadService] that notification are for
     */
    fun start(service: DownloadService,config:DownloadConfig): DownloadNotifier {
        // Must run before updates; until then context and notifier are null, and updates do
        // nothing.
        this.context = service
        this.config = config
        return DownloadNotifier(
            config =
            NotificationConfig(
                service = service,
                lifecycleManager = config.lifecycleManager
            )
        ).also { notifier = it }
    }

    /**
     * Start the foreground notification
     *
     * @param service The [DownloadService] that notification are for
     * @param downloadConfig The current [DownloadConfig] for this download session.
     * @param requestsInProgress The [DownloadRequest]s currently in progress
     *
     * @return True if the foreground notification was started, false otherwise
     */
    fun startForeground(
        service: DownloadService,
        downloadConfig: DownloadConfig,
        requestsInProgress: List<DownloadRequest>,
    ):Boolean {
        // False when notifications are disabled or start has not been called.
        return if(isNotificationEnabled(downloadConfig)) notifier?.startForegroundNotification(
            service = service,
            requestsInProgress = requestsInProgress,
            notificationWhenMS = notificationWhenMs
        ) ?: false
        else false
    }

    /**
     * Update the notification representing a request matching the specified [requestId]
     *
     * @param downloadConfig The current [DownloadConfig] for this download session.
     * @param downloadRequest The [DownloadRequest] that identifies the notification to update.
     * @param requestId The request ID
     */
    fun updateForRequest(downloadConfig: DownloadConfig,downloadRequest: DownloadRequest?,requestId: Int) {
        logDebug(this,"updateNotificationForRequest")
        if (isNotificationEnabled(downloadConfig)) {
            postUpdate(
                downloadRequest = downloadRequest,
                imageRequestProvider = downloadConfig.imageRequestFactory,
                requestId = requestId,
                startMs = notificationWhenMs
            )
        }
    }

    /**
     * Update all notifications
     *
     * @param downloadConfig The current [DownloadConfig] for this download session.
     * @param requestsInProgress The [DownloadRequest]s currently in progress
     */
    fun updateAll(downloadConfig: DownloadConfig,requestsInProgress: List<DownloadRequest>) {
        if (isNotificationEnabled(downloadConfig)) {
            context?.let { c ->
                notifier?.updateNotification(c,requestsInProgress,notificationWhenMs)
            }
        }
    }

    /**
     * Determine if notifications are enabled for the current download session
     *
     * @param downloadConfig for the current download session.
     *
     * @return True if enabled, false otherwise.
     */
    private fun isNotificationEnabled(downloadConfig: DownloadConfig):Boolean {
        // Enabled when the app is reported to be in the background, or when
        // showNotificationInForeground is anything but false. With no lifecycle manager only the
        // flag decides.
        return (true == downloadConfig.lifecycleManager?.isInForeground()?.not()) ||
                (false != downloadConfig.showNotificationInForeground)
    }
}
