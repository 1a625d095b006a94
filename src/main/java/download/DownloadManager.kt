/*
 * Runs downloads as a singleton: it starts and binds DownloadService, hands queueing, progress,
 * ids and cancellation to DownloadHelper, and keeps stored download metadata in MetadataHelper.
 * Events from the helper come back through onDownloadEvent and are passed on to registered
 * listeners on the main thread. init must run before any call that needs a context, and setConfig
 * needs that context to set up the metadata store. When startDownload finds the service unbound,
 * it only records the request and starts the service. The service then calls onServiceStarted,
 * which marks it bound and may move it to the foreground.
 */
package download

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.lifecycle.Observer
import app.media.MediaService
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.storage.StorageUtils
import com.renvolia.framework.download.DownloadService
import java.lang.ref.WeakReference
import kf.BaseDownloadManager
import kf.DownloadConfigBase
import download2.DownloadMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logAlert
import logging.logDebug
import logging.logInfo
import download2.MetadataHelper
import permission.PermissionRequester

object DownloadManager2 : BaseDownloadManager<DownloadConfig>(),
    ServiceConnection, PermissionCallback, DownloadEventListener {

    private var service: DownloadService? = null
    private var serviceBound = false
    private var inForeground = false
    private var startTime = System.currentTimeMillis()
    private var config = DownloadConfig.default
    /**
     * lateinit, so any getContext call before init throws. The reference is weak, so once the
     * context is collected every context-dependent call quietly does nothing.
     */
    private lateinit var contextRef: WeakReference<Context?>
    private var activityRef: WeakReference<Activity?>? = null
    private val listeners = ArrayList<DownloadEventListener>()
    private val contentStore = MetadataHelper()
    private val downloadController = DownloadHelper(this, contentStore)
    private var currentRequest: DownloadRequest? = null

    private fun startRequest(request: DownloadRequest) {
        getContext()?.also { downloadController.enqueueRequest(it, request) }
    }

    /**
     * Each listener gets its own coroutine on Dispatchers.Main, so the event is posted to the main
     * thread rather than delivered inside this call.
     */
    fun fireDownloadEvent(evt: DownloadEvent) {
        logInfo("fireDownloadEvent $evt")
        listeners.forEach {
            CoroutineScope(Dispatchers.Main).launch { it.onDownloadEvent(evt) }
        }
    }

    private fun pushServiceToForeground() {
        logDebug("pushServiceToForeground")
        service?.apply {
            downloadController.startForeground(this, config)
            inForeground = true
        }
    }

    private fun removeServiceFromForeground() {
        logDebug("removeServiceFromForeground")
        service?.stopForeground(true)
        inForeground = false
    }

    /**
     * A request equal to the current one keeps its id. A new one replaces currentRequest and gets
     * an id from the helper.
     */
    private fun setCurrentRequest(request: DownloadRequest) {
        if (request == currentRequest) return
        currentRequest = request
        downloadController.assignId(request)
    }

    private fun startService(action: String?) {
        logDebug("startService")
        getContext()?.apply {
            val lifecycle = config.lifecycleManager
            // On API 31+ a background app may not start a foreground service. When a lifecycle
            // host reports the app in the background, the current request is failed with
            // COMPLETE_FAILED and cleared. If there is no lifecycle host, this check is skipped.
            if ((lifecycle != null && !lifecycle.isInForeground()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                logAlert("Cannot start foreground service whilst app is in the background API 31+")
                currentRequest?.also { fireDownloadEvent(DownloadEvent(this, it, DownloadEvent.Type.COMPLETE_FAILED)) }
                currentRequest = null
                return
            }
            // A service started with startForegroundService must call startForeground soon after.
            // Here that happens in onServiceStarted through pushServiceToForeground, under the
            // same shouldRunForeground condition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shouldRunForeground()) {
                startForegroundService(Intent(this, DownloadService::class.java))
            } else {
                startService(Intent(this, DownloadService::class.java))
            }
            // Only the binding intent carries the action. The start intents above have none.
            val intent = Intent(this, DownloadService::class.java)
            (action)?.apply { intent.action = this@apply }
            bindService(intent, this@DownloadManager2, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Teardown order: drop the request, release the helper, leave the foreground, unbind only if
     * bound, stop the service and finally shut down the provider.
     */
    private fun stopService() {
        logDebug("stopService")
        currentRequest = null
        downloadController.release()
        removeServiceFromForeground()
        inForeground = false
        when (serviceBound) {
            true -> {
                getContext()?.unbindService(this)
                serviceBound = false
            }
            else -> logDebug("Service not bound")
        }
        service?.stopSelf()
        service = null
        config.downloadProvider?.shutdown()
    }

    fun deleteDownload(request: DownloadRequest) {
        getContext()?.also { downloadController.deleteDownload(it, request) }
    }

    override fun pushToForegroundIfBound() {
        if (serviceBound) pushServiceToForeground()
    }

    fun init(context: Context) {
        logInfo("init")
        this.contextRef = WeakReference(context)
    }

    /**
     * Marks the service bound here, even before onServiceConnected, and gives the helper the
     * service and the new start time.
     */
    fun onServiceStarted(downloadService: DownloadService) {
        this.service = downloadService
        startTime = System.currentTimeMillis()
        downloadController.attachService(downloadService, startTime)
        if (shouldRunForeground()) pushServiceToForeground()
        serviceBound = true
    }

    /**
     * If the context is gone, the metadata store is not set up, but the helper still gets the
     * config.
     */
    fun setConfig(config: DownloadConfig) {
        this.config = config
        getContext()?.also {
            contentStore.init(it, this.config, downloadController)
        }
        downloadController.setConfig(config)
    }

    /**
     * Reuses the activity from the last startDownload. If it has been collected, the null activity
     * takes the no-permission path for non-private storage.
     */
    fun retryCurrent() {
        currentRequest?.also {
            startDownload(it, activityRef?.get())
        }
    }

    /**
     * Paths: content already downloading returns at once. Without external storage, a toast is
     * shown and COMPLETE_FAILED is fired. With the service bound, PRIVATE storage enqueues
     * directly. Other storage with an activity asks for WRITE_EXTERNAL_STORAGE and continues in
     * onResult; with no lifecycle host, nothing further happens. Other storage without an activity
     * enqueues directly. An unbound service is only started.
     */
    fun startDownload(request: DownloadRequest, activity: Activity?) {
        logInfo("startDownload ${request.content}")
        if (isDownloading(request.content)) return
        if (StorageUtils.isExternalStorageMounted()) {
            config.lifecycleManager?.removeFragmentCallbacks(this)
            setCurrentRequest(request)
            setActivity(activity)
            when (serviceBound) {
                true -> when (config.storageType == DownloadConfigBase.StorageType.PRIVATE) {
                    true -> startRequest(request)
                    false -> when (activity != null) {
                        true -> {
                            config.lifecycleManager?.also {
                                PermissionRequester.requestPermission(activity, PermissionRequest(it, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.permissionsRational, this))
                            }
                        }
                        else -> startRequest(request)
                    }
                }
                else -> startService(DownloadService::class.java.name+".action.START_DOWNLOAD")
            }
        } else {
            // Notify failure of download - for some reason we don't have storage
            getContext()?.also { c ->
                Toast.makeText(c, StringRes.storageUnavailable, Toast.LENGTH_SHORT).show()
                fireDownloadEvent(DownloadEvent(c, request, DownloadEvent.Type.COMPLETE_FAILED))
            }
        }
    }

    /**
     * A listener equal to one already registered is ignored, so no listener gets an event twice.
     */
    override fun addListener(listener: DownloadEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * A denial does nothing further, and currentRequest stays set for retryCurrent.
     */
    override fun onResult(granted: Boolean) {
        logInfo("onPermissionRequestComplete granted : $granted")
        if (granted) currentRequest?.also { startRequest(it) }
    }

    /**
     * Both must be non-null DownloadContent. They then count as the same when the metadata store
     * gives them equal keys. Two distinct objects for one item return true.
     */
    override fun isSameContent(serviceOne: MediaService?, serviceTwo: MediaService?): Boolean {
        return when {
            serviceOne == null || serviceTwo == null
            || serviceOne !is DownloadContent
            || serviceTwo !is DownloadContent -> return false
            else -> getContentKey(serviceOne) == getContentKey(serviceTwo)
        }
    }

    /**
     * The binder is not used. The service reference comes only from onServiceStarted.
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        logDebug("onServiceConnected")
        serviceBound = true
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        logDebug("onServiceDisconnected")
        serviceBound = false
    }

    override fun onForegroundStop() {
        removeServiceFromForeground()
    }

    fun getDownloads(): Map<String, DownloadMetadata>? = contentStore.getMetadataMap()

    fun observeDownloads(observer: Observer<Map<String, DownloadMetadata>>)
        = contentStore.addObserver(observer)

    fun removeObserver(observer: Observer<Map<String, DownloadMetadata>>)
        = contentStore.removeObserver(observer)

    override fun removeListener(listener: DownloadEventListener) {
        listeners.remove(listener)
    }

    fun cancel(request: DownloadRequest) {
        logDebug("cancel ${request.content}")
        downloadController.cancel(request)
    }

    fun cancelById(id: Int) {
        logDebug("cancel $id")
        downloadController.cancelById(id)
    }

    override fun getContentKey(content: DownloadContent): String {
        return contentStore.getMetadataKey(content)
    }

    override fun getProgress(content: DownloadContent): Float? {
        return downloadController.getProgress(content)
    }

    override fun isDownloaded(content: DownloadContent): Boolean {
        return contentStore.containsMetadata(content)
    }

    override fun isDownloading(content: DownloadContent): Boolean {
        return downloadController.isDownloading(content)
    }

    override fun onDownloadEvent(evt: DownloadEvent) {
        fireDownloadEvent(evt)
    }

    fun removeContent(content: DownloadContent) {
        contentStore.applyStoredMetadata(content)
    }

    fun shutdown() {
        stopService()
    }

    private fun getContext(): Context? = contextRef.get()

    private fun setActivity(activity: Activity?) {
        activityRef = WeakReference(activity)
    }

    /**
     * Elvis binds tighter than ||, so this reads (host says foreground, or false if there is no
     * host) || flag. With no host and the flag off, the result is false. With the app in the
     * background and the flag on, it is true.
     */
    private fun shouldRunForeground(): Boolean {
        return config.lifecycleManager?.isInForeground() ?: false || config.showNotificationInForeground
    }
}
