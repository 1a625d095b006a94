package androidauto.manager

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import androidx.media.MediaBrowserServiceCompat
import app.tts.TextToSpeechManager
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging2.AppLogger
import autocore.AndroidAutoListener
import autocore.CarConnectionCallback
import java.util.Locale

abstract class AutoMediaService : MediaBrowserServiceCompat(), AndroidAutoListener {

    private lateinit var clientPackageName: String
    private var clientUid = -1

    private var connected = false
    private var firstRun = true
    private var pendingResult: Result<List<MediaItem>>? = null
    private var pendingParentId: String? = null

    private var queueState = QUEUE_STATE_RESET

    private var browseMode = BrowseMode.UNSET
    private val carConnectionListener: CarConnectionCallback = object : CarConnectionCallback {
        override fun onCarConnected() {
            connected = true
            AndroidAutoManager.showLockScreenIfPlaying()
            onAutoConnected()
        }

        override fun onCarDisconnected() {
            connected = false
            AndroidAutoManager.hideLockScreenIfPlaying()
            onAutoDisconnected()
        }
    }

    // car hosts trusted as browser clients on Android 12 and later
    private val allowedPackages = listOf(
        "com.google.android.projection.gearhead",
        "com.android.car.media",
        "com.android.car.carlauncher"
    )

    enum class AppStartType {
        WARM, COLD
    }

    internal enum class BrowseMode {
        UNSET,
        SUGGESTION,
        CAR
    }
    private fun executePendingPlayback() {
        logDebug(this, "executePendingPlaybackOperations()")
        val media = AndroidAutoManager.sessionTag
        if (media != null) {
            logInfo(media, "Pending play for $media exists, attempting to play media")

            playMedia(media, null)
            AndroidAutoManager.releaseMediaSession()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        logDebug(this, "onBind")
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        sessionToken = AndroidAutoManager.getSessionToken()
        logDebug(this, "Media session token set $sessionToken")
    }

    override fun onUnbind(intent: Intent): Boolean {
        logDebug(this, "unBind")
        if (browseMode == BrowseMode.CAR)
            AndroidAutoManager.removeCallback(carConnectionListener)

        browseMode = BrowseMode.UNSET
        return super.onUnbind(intent)
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        logInfo(
            this,
            "onGetRoot: clientPackageName $clientPackageName, clientUid $clientUid, rootHints $rootHints"
        )
        var rootId = ""

        if (rootHints != null && rootHints.containsKey(BrowserRoot.EXTRA_SUGGESTED)) {
            rootId = SUGGESTED_ROOT
        } else {
            rootId = ROOT_ID
        }

        logInfo(this, "rootId $rootId")

        this.clientUid = clientUid
        this.clientPackageName = clientPackageName

        val isSupportedConnected = isAutoSupported()
        logInfo(this, "isSupportedConnected : $isSupportedConnected")

        if (isSupportedConnected) {

            if (rootId == ROOT_ID) {
                logInfo(this, "Starting in car mode")
                browseMode = BrowseMode.CAR
                AndroidAutoManager.addCallback(carConnectionListener)
                AndroidAutoManager.startListening()
            } else if (rootId == SUGGESTED_ROOT) {
                logInfo(this, "Starting in suggestion mode")
                browseMode = BrowseMode.SUGGESTION
            } else {
                browseMode = BrowseMode.UNSET
            }


            if (!isStarted()) {
                if (!isBrowsable()) {
                    onAppStart2(AppStartType.COLD, firstRun)
                    firstRun = false
                } else {
                    onAppStart2(AppStartType.WARM, firstRun)
                }
            }

            return BrowserRoot(rootId, getRootExtras())
        } else {
            return null
        }
    }

    private fun isAutoSupported(): Boolean {
        if (!androidauto.ConnectionMonitor.isConnected(this)) {
            if (!isAllowedOnSdk(clientUid, clientPackageName)) {
                return false
            }
        }
        return true
    }

    open fun onAutoConnected() {
        logInfo(this, "onAndroidAutoConnected")
        AndroidAutoManager.setSessionCallback(MediaSessionCallback())
        AndroidAutoManager.setListener(this)
    }

    open fun onAutoDisconnected() {
        logInfo(this, "onAndroidAutoDisconnected")
        AndroidAutoManager.stop()
        AndroidAutoManager.resetSessionCallback()
        AndroidAutoManager.setListener(null)

        AndroidAutoManager.removeCallback(carConnectionListener)
        AndroidAutoManager.stopListening()
    }

    open fun onAppStart2(startType: AppStartType, isFirstRun: Boolean) {
        logDebug(this, "onAppStart($startType,$isFirstRun)")
        firstRun = false

        when (startType) {
            AppStartType.COLD -> {
                logInfo(this, "Cold start")
                initialiseApp()
            }
            AppStartType.WARM -> {
                logInfo(this, "Warm start")
                if (isFirstRun) {
                    logInfo(this, "First run")
                    AndroidAutoManager.stop()
                    initialiseApp2()
                } else {
                    logInfo(this, "Possibly coming from configuration change i.e daynight change")
                }
            }
        }
    }

    protected open fun initialiseApp2() {
        logDebug(this, "appInitialised")
        executePendingDirectory()
        executePendingPlayback()
        queueState = QUEUE_STATE_RESET
        preloadQueue(null, null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaItem>>
    ) {
        logDebug(this, "onLoadChildren($parentId)")
        pendingParentId = parentId
        pendingResult = result
        if (isBrowsable()) {
            loadDirectory2(parentId, result)
        } else {
            result.detach()
        }
    }

    abstract fun getRootExtras(): Bundle?

    private fun loadDirectory2(
        parentMediaId: String,
        result: Result<List<MediaItem>>
    ) {
        logDebug(this, "loadDirectory($parentMediaId)")
        val browserResult = fetchChildren(parentMediaId)
        if (browserResult.first) {
            // wait for data, or call back if data is available later
            pendingParentId = parentMediaId
            pendingResult = result
            logDebug(this, "Waiting on data...")
            try {
                result.detach()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        } else {
            updateDirectory(browserResult.second, result, parentMediaId)
        }
    }

    /**
     * @return A pair whose first value is true when the items are not ready yet and the request
     * should wait for [updateDirectoryForResult]; otherwise the second value is sent right away.
     */
    protected abstract fun fetchChildren(parentMediaId: String): Pair<Boolean, List<MediaItem>>

    private fun updateDirectory(
        mediaItems: List<MediaItem>,
        result: Result<List<MediaItem>>,
        parentId: String
    ) {

        try {
            logDebug(
                this,
                "Updating directory (" + result + ") with:\n[" + mediaItems.joinToString(
                    ",\n"
                ) + "]"
            )
            result.sendResult(mediaItems)
            updateNowPlaying(parentId)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    protected fun executePendingDirectory() {
        logDebug(this, "executePendingDirectoryOperations()")
        if (pendingParentId != null && pendingResult != null) {
            logDebug(this, "executePendingOperations: parentId: $pendingParentId")
            loadDirectory2(pendingParentId!!, pendingResult!!)
            pendingResult = null
        }
    }

    protected open fun updateNowPlaying(parentId: String) {
        // this is called after the content is loaded or updated
        val idToNav = resolveParentId(parentId)

        if (idToNav != null) {
            AndroidAutoManager.navigateToDirectory(idToNav)
        }
    }

    protected fun getLocale(): Locale {
        AppLogger.verbose("getLocale")
        return Locale.getDefault()
    }

    protected fun updateDirectoryForResult(mediaItems: List<MediaItem>) {
        if (pendingResult != null && pendingParentId != null) {
            updateDirectory(mediaItems, pendingResult!!, pendingParentId!!)
            pendingResult = null
            pendingParentId = null
        }
    }

    protected abstract fun resolveParentId(parentId: String): String?
    protected open fun preloadQueue(queue: ArrayList<QueueItem>?, currentQueueTitle: String?) {
        logDebug(this, "preLoadQueue $currentQueueTitle")
        setSessionQueue(queue, currentQueueTitle)
    }

    protected open fun showNoResults(query: String?, extras: Bundle?) {
        // should show "no results" screens
        AndroidAutoManager.stop()
        speak("No results found for $query")
    }

    protected fun setSessionQueue(queue: ArrayList<QueueItem>?, currentQueueTitle: String?) {
        AppLogger.verbose("Android Auto : setMediaSessionQueue")
        // set the current queue
        AndroidAutoManager.getImageLoader().queue = queue
        AndroidAutoManager.getImageLoader().title = currentQueueTitle
        AndroidAutoManager.setSessionQueue(queue)
    }

    protected fun skipToQueueItem(queueId: Long) {
        logDebug(this, "skipToItemInQueue $queueId")
        if (queueState == QUEUE_STATE_STARTING) {
            queueState = QUEUE_STATE_RESET
        }
        val q = AndroidAutoManager.getImageLoader().queue
        if (q != null && q.isNotEmpty()) {
            AndroidAutoManager.setCacheLimit(QueueHelper.indexOfQueueId(q, queueId))
            val mi = q[AndroidAutoManager.getCacheLimit()].description.mediaId
            if (mi != null) {
                val mil = mi.split("\\|".toRegex())
                val fmi3 = mil.dropLastWhile { it.isEmpty() }.toTypedArray()
                if (fmi3.size == 2) {
                    val (category, mediaId) = fmi3
                    playFromQueue(category, AndroidAutoManager.getImageLoader(), mediaId)
                }
            }
        }
    }

    protected fun skipToNextItem() {
        logDebug(this, "skipToNext")
        AndroidAutoManager.setCacheLimit(AndroidAutoManager.getCacheLimit() + 1)
        val q = AndroidAutoManager.getImageLoader().queue
        if (q != null) {
            // if ended, go to start
            if (AndroidAutoManager.getCacheLimit() >= q.size)
                AndroidAutoManager.setCacheLimit(0)
            if (QueueHelper.isValidIndex(AndroidAutoManager.getCacheLimit(), q)) {
                queueState = QUEUE_STATE_RESET
                if (q.isNotEmpty()) {
                    val mi = q[AndroidAutoManager.getCacheLimit()].description.mediaId
                    if (mi != null) {
                        val mil = mi.split("\\|".toRegex())
                        val fmi3 = mil.dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (fmi3.size == 2) {
                            val (category, mediaId) = fmi3
                            playFromQueue(category, AndroidAutoManager.getImageLoader(), mediaId)
                        }
                    }
                }
            } else {
                logVerbose(
                    q,
                    "skipToNext: cannot skip to next. next Index=" + AndroidAutoManager.getCacheLimit() + " queue length=" + q.size
                )
                AndroidAutoManager.stop()
            }
        }
    }

    protected fun skipToPreviousItem() {
        logDebug(this, "skipToPrevious")
        AndroidAutoManager.setCacheLimit(AndroidAutoManager.getCacheLimit() - 1)
        val q = AndroidAutoManager.getImageLoader().queue
        if (q != null) {
            // if before the start, stay on the first item
            if (AndroidAutoManager.getCacheLimit() < 0)
                AndroidAutoManager.setCacheLimit(0)
            if (QueueHelper.isValidIndex(AndroidAutoManager.getCacheLimit(), q)) {
                queueState = QUEUE_STATE_RESET
                if (q.isNotEmpty()) {
                    val mi = q[AndroidAutoManager.getCacheLimit()].description.mediaId
                    if (mi != null) {
                        val mil = mi.split("\\|".toRegex())
                        val fmi3 = mil.dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (fmi3.size == 2) {
                            val (category, mediaId) = fmi3
                            playFromQueue(category, AndroidAutoManager.getImageLoader(), mediaId)
                        }
                    }
                }
            } else {
                logVerbose(
                    q,
                    "skipToPrevious: cannot skip to previous. previous Index=" + AndroidAutoManager.getCacheLimit() + " queue length=" + q.size
                )
                AndroidAutoManager.stop()
            }
        }
    }

    protected abstract fun playMedia(mediaId: String, extras: Bundle?)

    protected abstract fun playFromQueue(
        category: String,
        queue: QueueHelper.QueueState,
        mediaId: String
    )

    protected fun startPlayingQueue(mediaId: String) {
        AppLogger.verbose("Android Auto : startPlayingQueue")
        val queue = AndroidAutoManager.getImageLoader().queue
        if (queue != null && queue.isNotEmpty()) {
            AndroidAutoManager.setSessionQueue(if (queue.size < 2) null else queue)

            val category = MediaIdHelper.getCategory(mediaId)
            val mediaIdaa = MediaIdHelper.getMediaId(mediaId)

            val mediaIdFinal = category + "|" + mediaIdaa
            AndroidAutoManager.setCacheLimit(QueueHelper.indexOfMediaId(
                queue, mediaIdFinal
            ))

            if (category != null && mediaIdaa != null) {
                playFromQueue(category, AndroidAutoManager.getImageLoader(), mediaIdaa)
            }
        }
    }

    protected open fun speak(message: String) {
        logDebug(this, "speak $message")

        AndroidAutoManager.setMute(true)
        TextToSpeechManager.speakOnMain(
            this,
            message,
            SpeechMuteCallback(),
            getLocale()
        )
    }

    private fun isAllowedOnSdk(uid: Int, pckg: String): Boolean {
        return Build.VERSION.SDK_INT >= 31 && isTrustedCaller(pckg, uid)
    }

    private fun isTrustedCaller(pckg: String, uid: Int): Boolean {
        return uid != Process.SYSTEM_UID && pckg != "com.android.systemui" && (allowedPackages.contains(
            pckg
        ) || pckg == "com.google.android.googlequicksearchbox")
    }

    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        override fun onSkipToQueueItem(id: Long) {
            skipToQueueItem(id)
        }

        override fun onSkipToNext() {
            skipToNextItem()
        }

        override fun onSkipToPrevious() {
            skipToPreviousItem()
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            logDebug(this, "playFromMediaId mediaId: $mediaId  extras= $extras")
            if (isBrowsable()) {
                if (queueState == QUEUE_STATE_STARTING) {
                    queueState = QUEUE_STATE_RESET
                }

                playMedia(mediaId, extras)
                updateNowPlaying(NOW_PLAYING_ID)
            } else {
                // not done initialising, keep for later
                AndroidAutoManager.sessionTag = mediaId
            }
        }

        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            showNoResults(query, extras)
        }

        override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
            showNoResults(query, extras)
        }

        override fun onPlay() {
            AndroidAutoManager.prepare()
        }

        override fun onPause() {
            AndroidAutoManager.pause()
        }

        override fun onStop() {
            AndroidAutoManager.stop()
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            handleCustomAction(action, extras)
        }
    }

    protected open fun handleCustomAction(action: String?, extras: Bundle?) {
        logDebug(this, "customAction $action, $extras")
        if (action == MEDIA_SESSION_CUSTOM_ACTION_AIM_REWIND) {
            AndroidAutoManager.rewind()
        } else if (action == MEDIA_SESSION_CUSTOM_ACTION_AIM_FAST_FORWARD) {
            AndroidAutoManager.fastForward()
        }
    }

    class SpeechMuteCallback : TextToSpeechManager.SpeechCallback {
        override fun onStart(utteranceId: String) {

        }

        override fun onDone(utteranceId: String) {
            AndroidAutoManager.setMute(false)
        }

        override fun onError(utteranceId: String) {
            AndroidAutoManager.setMute(false)
        }
    }

    companion object {
        private const val ROOT_ID = "__ROOT__"
        private const val SUGGESTED_ROOT = "__SUGGESTED__"
        private const val NOW_PLAYING_ID = "__NOW_PLAYING__"
        private const val MEDIA_SESSION_CUSTOM_ACTION_AIM_REWIND = ".action.AIM_REWIND"
        private const val MEDIA_SESSION_CUSTOM_ACTION_AIM_FAST_FORWARD = ".action.AIM_FAST_FORWARD"

        // values of queueState
        private const val QUEUE_STATE_RESET = 1
        private const val QUEUE_STATE_STARTING = 2
    }
}
