/*
 * Records microphone audio into the app's cache directory for one request at a time and reports
 * each stage to registered listeners as RecordingEvents. startRecording checks the RECORD_AUDIO
 * permission. If it is granted, recording starts at once. Otherwise the permission is requested
 * through the configured lifecycle host, and onResult either resumes the request or drops it. Once
 * recording starts, a coroutine ticker sends progress events and calls stopRecording when the
 * requested duration has passed. The current request, recorder and ticker are shared singleton
 * state, and init must run first because contextRef is lateinit and throws if read before it is
 * set.
 */
package app.ids2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.recording.RecordingBinder
import app.recording.RecordingEvent
import app.recording.RecordingListener
import app.recording.RecordingRequest
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logCritical
import logging.logDebug
import logging.logInfo
import logging.logWarning
import permission.PermissionRequester

object Recorder : RecordingBinder<RecorderConfig>(), PermissionCallback {
    /**
     * Held weakly so the singleton does not keep the context alive; callers return or skip their
     * work once it has been cleared.
     */
    private lateinit var contextRef: WeakReference<Context>
    /**
     * The running recorder; it is assigned only after start() and set back to null by
     * stopRecording.
     */
    private var mediaRecorder: MediaRecorder? = null

    private var config: RecorderConfig = RecorderConfig.getDefault()
    /**
     * Copy-on-write so notifyListeners can iterate while listeners are added or removed;
     * addListener keeps entries unique.
     */
    private val listeners = CopyOnWriteArrayList<RecordingListener>(ArrayList())

    /**
     * The request being served, kept from startRecording until permission is denied or
     * stopRecording runs; events carry it, so events sent after it is cleared carry null.
     */
    private var currentRequest: RecordingRequest? = null
    private fun setCurrentRequest(request: RecordingRequest?) {
        currentRequest = request
    }

    /**
     * Computed once on first use and then kept: the cache directory path followed by
     * File.separator, so a file name can be appended directly.
     */
    private val cacheDir: String by lazy {
        StringBuilder().append(getContext()?.cacheDir).append(File.separator).toString()
    }
    /**
     * Channel of the running progress timer; stopRecordingTimer cancels and clears it.
     */
    private var timerTicker: ReceiveChannel<Unit>? = null

    fun getContext(): Context? {
        return contextRef.get()
    }

    override fun setConfig(config: RecorderConfig) {
        this.config = config
    }

    fun init(context: Context) {
        logDebug(this, "init")
        contextRef = WeakReference(context)
    }

    override fun addListener(listener: RecordingListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: RecordingListener) {
        listeners.remove(listener)
    }

    override fun startRecording(request: RecordingRequest) {
        logInfo(this, "startRecording $request")

        // With no context, nothing is recorded and no event is sent.
        val context = contextRef.get() ?: return

        // Stored before the permission check so that onResult can find the request after the
        // asynchronous permission prompt.
        setCurrentRequest(request)
        val permission = Manifest.permission.RECORD_AUDIO
        val status = ContextCompat.checkSelfPermission(context, permission)

        if (status == PackageManager.PERMISSION_GRANTED) {
            currentRequest?.let(::startMicrophoneRecording)
        } else {
            // If the config has no lifecycle host or activity, nothing is requested and no event
            // is sent; the default config has no host.
            config.lifecycleManager?.activity?.let {
                config.lifecycleManager?.let { lc ->
                    PermissionRequester.requestPermission(it, PermissionRequest(lc, listOf(permission), request.permissionRationalText, this))
                }
            }
        }
    }


    override fun onResult(granted: Boolean) {
        if (granted) {
            logInfo(this, "Permission granted")
            notifyListeners(RecordingEvent(RecordingEvent.EventType.PERMISSION_GRANTED, currentRequest))
            // Recording starts only if the request asked to continue after permission is granted;
            // otherwise the request stays current.
            currentRequest.let { if (it?.startRecordingFollowingPermission == true) startMicrophoneRecording(it) }
        } else {
            logInfo(this, "Permission denied")
            notifyListeners(RecordingEvent(RecordingEvent.EventType.PERMISSION_DENIED, currentRequest))
            setCurrentRequest(null)
        }
    }

    /**
     * Releasing is the same as stopping.
     */
    override fun release() = stopRecording()

    override fun stopRecording() {
        logInfo(this, "stopRecording")
        // The timer is cancelled first, so no further tick sends progress or calls stopRecording
        // again.
        stopRecordingTimer()
        mediaRecorder?.let {
            try {
                it.stop()
                it.release()
                // RECORDING_STOPPED is sent only when both stop and release succeed; if either
                // throws, only a warning is logged.
                notifyListeners(RecordingEvent(RecordingEvent.EventType.RECORDING_STOPPED, currentRequest))
            } catch (e: Exception) {
                logWarning(it, e, "problem stopping recording")
            }
            // Cleared even when stopping failed, so the next start builds a fresh recorder.
            mediaRecorder = null
        }
        setCurrentRequest(null)
    }

    private fun startMicrophoneRecording(recordingRequest: RecordingRequest) {

        val context = contextRef.get() ?: return

        // Android 12 (API 31, S) and later use the constructor that takes a context; older
        // versions have only the no-argument one.
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
        // MediaRecorder requires the audio source to be set before the output format, and the
        // format before the file and the encoder, which is the order used here.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(recordingRequest.outputFormat)
        mediaRecorder.setOutputFile(cacheDir + recordingRequest.outPutFileName)
        mediaRecorder.setAudioEncoder(recordingRequest.audioEncoder)

        // If prepare fails, RECORDING_FAILED is sent and nothing is started or stored.
        try {
            mediaRecorder.prepare()
        } catch (e: IOException) {
            logWarning(mediaRecorder, e, "prepare() failed")
            notifyListeners(RecordingEvent(RecordingEvent.EventType.RECORDING_FAILED, currentRequest))
            return
        }

        // The same cache file is exposed through a FileProvider whose authority is the package
        // name plus a fixed suffix, and the URI is written into the current request's content so
        // listeners can read it.
        getContext()?.let {
            currentRequest?.content?.uri = FileProvider.getUriForFile(
                    it,
                    it.packageName + ".record.microphone.RecordedFileProvider",
                    File(it.cacheDir, recordingRequest.outPutFileName)
            )
        }

        notifyListeners(RecordingEvent(RecordingEvent.EventType.RECORDING_STARTED, currentRequest))
        mediaRecorder.start()
        // Example: durationMs 10000 with interval 1000 gives ten ticks, and the last one reports
        // 100 and stops the recording.
        startRecordingTimer(recordingRequest.durationMs, recordingRequest.progressUpdateInterval)
        // Stored only after start(), so stopRecording only handles a recorder that has been
        // started.
        Recorder.mediaRecorder = mediaRecorder
    }

    /**
     * Resolves the path of the content URI against the app's data directory and deletes that file.
     * It returns false when there is no URI, no context, or no URI path, or when the package
     * lookup fails; otherwise it returns the result of File.delete().
     */
    override fun deleteRecording(request: RecordingRequest): Boolean {
        val uri = request.content.uri ?: return false
        val context = getContext()
        var deleteSuccess: Boolean? = null
        context?.let {
            try {
                val dir = it.packageManager?.getPackageInfo(it.packageName, 0)?.applicationInfo?.dataDir
                val path = uri.path?.let { path -> File(dir, path) }
                deleteSuccess = path?.delete()
            } catch (e: PackageManager.NameNotFoundException) {
                logCritical(it, e, "Error Package name not found ")
                deleteSuccess = false
            }
        }
        return deleteSuccess ?: false

    }

    /**
     * Calls each listener synchronously on the caller's thread.
     */
    private fun notifyListeners(event: RecordingEvent) {
        logInfo(this, "notifyListeners $event")

        listeners.forEach { listener ->
            listener.onEvent(event)
        }
    }

    // Reports progress on every tick and stops the recording once the duration is reached.
    private fun startRecordingTimer(duration: Long, step: Long) {
        // ticker(step, step) fires for the first time after one step and then every step
        // milliseconds.
        val ticker = ticker(step, step)
        var elapsed = 0L
        timerTicker = ticker
        // Runs on the main thread, so progress events and the automatic stopRecording happen
        // there.
        CoroutineScope(Dispatchers.Main).launch {
            val iterator = ticker.iterator()
            // Cancelling the channel in stopRecordingTimer ends this loop and the coroutine.
            while (iterator.hasNext()) {
                iterator.next()
                elapsed += step

                // Percentage of the duration elapsed, for example 2500 of 10000 ms gives 25. With
                // step 3000 and duration 10000, the last tick comes at 12000 and reports 120.
                val progress = (elapsed.toFloat() / duration) * 100f
                val bundle = Bundle().apply {
                    putFloat("progress", progress)
                }
                notifyListeners(RecordingEvent(RecordingEvent.EventType.RECORDING_PROGRESS, currentRequest, bundle))

                // stopRecording cancels this ticker, so this tick is the last one.
                if (elapsed >= duration) stopRecording()
            }
        }
    }

    private fun stopRecordingTimer() {
        timerTicker?.cancel()
        timerTicker = null
    }
}
