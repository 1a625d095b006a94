package com.renvolia.framework.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import download.DownloadManager2
import logging.logDebug

/**
 * Service that hands the start and cancel download actions of its intents to [DownloadManager2].
 */
class DownloadService : Service() {

    companion object {
        private const val DOWNLOAD_SERVICE_NAME = "com.renvolia.framework.download.DownloadService"
        private const val ACTION_START_DOWNLOAD = "$DOWNLOAD_SERVICE_NAME.action.START_DOWNLOAD"
        private const val ACTION_CANCEL_DOWNLOAD = "$DOWNLOAD_SERVICE_NAME.action.CANCEL_DOWNLOAD"
        private const val EXTRA_REQUEST_ID = "request_id"
    }

    /**
     * Assigned only in onBind. While it is null, the start and cancel actions below do nothing.
     */
    private var downloadManager: DownloadManager2? = null

    override fun onBind(intent: Intent?): IBinder? {
        logDebug(this, "onServiceBound()")
        val dm = DownloadManager2
        // Hands this service to the manager before the bind intent is handled, so any action it
        // carries sees the service.
        dm.onServiceStarted(this)
        downloadManager = dm
        handleIntent(intent)
        return dm
    }

    /**
     * Called by the system when an intent is sent to it via [startService][Activity.startService].
     * @param intent An intent sent to the service.
     * @param flags Additional data about the requests.
     * @param startId A unique int representing the request.
     * @return An [integer value][Service.START_NOT_STICKY] that describes different modes of operation that the
     * system can use to start and stop the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logDebug(this, "onStartCommand()")
        super.onStartCommand(intent, flags, startId)
        handleIntent(intent)
        // The system does not restart the service after killing the process unless start intents
        // are still pending.
        return START_NOT_STICKY
    }

    /**
     * Processes the service intent. A start action calls [DownloadManager2.retryCurrent]; a cancel
     * action cancels the download whose request id is given in the extras.
     * @param intent Intent sent to the service.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        logDebug(this, "action: $action")
        when {
            action == null -> {
                return
            }

            action == ACTION_START_DOWNLOAD -> {
                downloadManager?.retryCurrent()
            }

            // This is a prefix match, so an action with anything appended to the cancel action
            // still cancels.
            action.startsWith(ACTION_CANCEL_DOWNLOAD) -> {
                val requestId: Int? = intent.extras?.getInt(EXTRA_REQUEST_ID)

                if (null != requestId) {
                    downloadManager?.cancelById(requestId)
                }
            }
        }
    }
}
