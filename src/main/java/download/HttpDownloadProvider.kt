package download

import android.net.Uri
import android.os.Bundle
import kf.DownloadProvider
import kf.DownloadURLTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logAlert
import logging.logInfo
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fetches each requested file with an HTTP GET into the file [uri] names, reporting IN_PROGRESS (extra "progress",
 * 0-100), then COMPLETE_SUCCESS (extra "uri_for_content"), COMPLETE_FAILED or CANCELED on the main thread.
 * The file is written beside its place and moved there once whole.
 */
class HttpDownloadProvider(private val client: OkHttpClient = OkHttpClient()) : DownloadProvider {

    private val listeners = CopyOnWriteArrayList<DownloadEventListener>()
    private val calls = ConcurrentHashMap<DownloadRequest, Call>()

    override fun addListener(listener: DownloadEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun startDownload(request: DownloadRequest, uri: Uri, urlTransformer: DownloadURLTransformer?) {
        val fileUrl = request.content.downloadFileUrl
        val url = urlTransformer?.transformUrl(fileUrl, request) ?: fileUrl
        val target = uri.path?.let { File(it) }
        val call = try {
            client.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            logAlert(this, "Bad download url $url")
            notify(DownloadEvent(this, request, DownloadEvent.Type.COMPLETE_FAILED))
            return
        }
        if (target == null) {
            notify(DownloadEvent(this, request, DownloadEvent.Type.COMPLETE_FAILED))
            return
        }
        calls[request] = call
        logInfo(this, "Begin download of $url")
        CoroutineScope(Dispatchers.IO).launch {
            val type = try {
                call.execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        logAlert(this@HttpDownloadProvider, "Download of $url failed: HTTP ${response.code}")
                        DownloadEvent.Type.COMPLETE_FAILED
                    } else {
                        save(request, body, target)
                        DownloadEvent.Type.COMPLETE_SUCCESS
                    }
                }
            } catch (e: IOException) {
                if (call.isCanceled()) DownloadEvent.Type.CANCELED else {
                    logAlert(this@HttpDownloadProvider, "Download of $url failed: $e")
                    DownloadEvent.Type.COMPLETE_FAILED
                }
            }
            calls.remove(request)
            val extras = if (type == DownloadEvent.Type.COMPLETE_SUCCESS) Bundle().apply {
                putString("uri_for_content", Uri.fromFile(target).toString())
            } else null
            notify(DownloadEvent(this@HttpDownloadProvider, request, type, null, extras))
        }
    }

    private fun save(request: DownloadRequest, body: ResponseBody, target: File) {
        val total = body.contentLength()
        val part = File(target.path + ".part")
        target.parentFile?.mkdirs()
        var done = 0L
        var lastPercent = -1
        body.byteStream().use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    val percent = if (total > 0) (done * 100 / total).toInt() else 0
                    if (percent != lastPercent) {
                        lastPercent = percent
                        notify(DownloadEvent(this, request, DownloadEvent.Type.IN_PROGRESS, null,
                            Bundle().apply { putFloat("progress", percent.toFloat()) }))
                    }
                }
            }
        }
        if (!part.renameTo(target)) throw IOException("Could not move the download to $target")
    }

    private fun notify(event: DownloadEvent) {
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { it.onDownloadEvent(event) }
        }
    }

    override fun cancel(request: DownloadRequest) {
        calls[request]?.cancel()
    }

    override fun shutdown() {
        calls.values.forEach { it.cancel() }
    }
}
