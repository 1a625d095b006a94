/*
 * Loads a feed over HTTP with OkHttp and reports the outcome in a StreamResult2. A file in the
 * app's files directory serves as a cache, with a raw resource behind it as the fallback. parse
 * builds the headers, including conditional ones when a cached copy or resource exists, and may
 * swap the host through HostManager. It then derives a client from a shared one and runs the call
 * synchronously, with a scheduled cancel enforcing the overall load timeout. A successful body is
 * written to the cache file and reopened from there, and a 304 is answered through inputStream.
 * ETag and Last-Modified are kept in the FeedParser under the same cache key.
 */
package app.feed3

import android.content.Context
import android.content.res.Resources
import app.analytics.ContextHolder
import app.config2.getVersionCode
import app.config2.getVersionName
import app.feed4.FeedParser
import app.feed4.FeedSourceBase
import app.feed4.HttpMethod
import app.feed4.StreamResult2
import app.hosts.HostManager
import logging.logCritical
import logging.logDebug
import logging.logInfo
import logging.logTrace
import logging.logVerbose
import logging.logWarning
import util.toCacheKey
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.R

class FeedLoader(feedConfig: FeedConfig = FeedConfig.default) : FeedSourceBase<FeedConfig>(
    feedConfig
) {

    /**
     * Replaced by updateConfig; feedName and config read through it on every access, so they
     * follow the replacement.
     */
    override var feedConfig: FeedConfig = feedConfig
    override val feedName: String get() = feedConfig.getFeedName()
    override val config: FeedConfig get() = feedConfig

    /**
     * Assigned anew inside each parse call from the current timeouts and interceptors; accessing
     * it before the first parse throws.
     */
    private lateinit var client: OkHttpClient
    /**
     * Set only when the config has post data, and not reset at the start of parse.
     */
    private var requestBody: RequestBody? = null
    private var responseBody: ResponseBody? = null
    /**
     * Held weakly; once the context is gone, the cache and resource reads return null and parse
     * returns an empty result.
     */
    private var contextRef: WeakReference<Context> = ContextHolder.context
    /**
     * Pattern for the HTTP Date header; the UK locale supplies English day and month names.
     */
    private val dateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.UK)

    /**
     * The config version is appended to the URL, so "a/feed" with version 3 becomes "a/feed3".
     * Raising the version therefore points to a different cache file and different stored ETag and
     * Last-Modified entries.
     */
    private val cacheTime: Int get() = feedConfig.getVersion()
    private val cacheKey: String get() = "${feedConfig.getUrl()}$cacheTime"

    /**
     * Tries the cache file first, then the raw resource; null when neither can be opened. The
     * caller owns and must close the stream.
     */
    override val inputStream: InputStream?
        get() {
            val cached = readFromCache()
            return cached ?: readFromResources(feedConfig.getResId())
        }

    override fun updateConfig(feedConfig: FeedConfig) { this.feedConfig = feedConfig }

    private fun getContext(): Context? = contextRef.get()

    /**
     * Returns originalUrl unchanged when the feed has no host type, when HostManager offers no
     * host, or when URL parsing throws. Otherwise it keeps protocol, port, path and query and
     * swaps only the host. As a side effect it sets the read and connect timeouts from the host's
     * timeout in seconds, so 5 becomes 5000 ms.
     */
    private fun resolveHostUrl(originalUrl: String): String {
        val type = feedConfig.hostType ?: return originalUrl
        return try {
            val urlObj = URL(originalUrl)
            val hostInfo = HostManager.selectBestHost(type) ?: return originalUrl
            URL(urlObj.protocol, hostInfo.host, urlObj.port, urlObj.file).also {
                feedConfig.timeoutReadMs = hostInfo.timeout * 1000L
                feedConfig.timeoutConnectMs = hostInfo.timeout * 1000L
            }.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            originalUrl
        }
    }

    /**
     * newBuilder shares the shared client's connection pool and dispatcher. Timeouts and
     * interceptors come from the current feedConfig each time.
     */
    private fun buildClient(): OkHttpClient {
        val builder = sharedClient.newBuilder()
        builder.readTimeout(feedConfig.timeoutReadMs, TimeUnit.MILLISECONDS)
        builder.writeTimeout(feedConfig.timeoutWriteMs, TimeUnit.MILLISECONDS)
        builder.connectTimeout(feedConfig.timeoutConnectMs, TimeUnit.MILLISECONDS)
        feedConfig.interceptors?.forEach { builder.addInterceptor(it) }
        return builder.build()
    }

    /**
     * URL-encoding turns characters such as '/' and ':' into percent escapes, so "a/b" becomes
     * "a%2Fb" and the key fits in one file name. "temp.cache" is used if encoding throws.
     */
    private fun encodeCacheFileName(url: String): String = try {
        URLEncoder.encode(url, "UTF-8")
    } catch (_: java.lang.Exception) { "temp.cache" }

    /**
     * Returns null when caching is off, the context is gone, or no file exists for the current
     * cache key.
     */
    private fun readFromCache(): InputStream? {
        if (!feedConfig.cache) return null
        val context = getContext() ?: return null
        logInfo(this, feedName, "Loading from cache...")
        val cacheKey = cacheKey.toCacheKey()
        val cacheFile = File(context.filesDir, encodeCacheFileName(cacheKey))
        return if (cacheFile.exists()) {
            FileInputStream(cacheFile)
        } else {
            logDebug(this, feedName, "Cannot find in cache...")
            null
        }
    }

    /**
     * A missing resource is logged as critical and yields null rather than throwing.
     */
    private fun readFromResources(resId: Int): InputStream? {
        logInfo(this, feedName, "Loading from resource...")
        val context = getContext() ?: return null
        return try { context.resources.openRawResource(resId) } catch (ex: Resources.NotFoundException) {
            logCritical(this, ex, feedName, "Can't find resource")
            null
        } catch (ex: NullPointerException) {
            logCritical(this, ex, feedName, "Can't find resource")
            null
        }
    }

    /**
     * Local time minus server time, so a device clock 500 ms ahead gives 500. The result is 0 when
     * the Date header is absent or cannot be parsed.
     */
    private fun calculateServerTimeOffset(response: Response): Long {
        val serverDate = parseServerTime(response)
        return serverDate?.let { System.currentTimeMillis() - it } ?: 0L
    }

    /**
     * Any parse failure is logged and yields null, so callers treat an unknown server time as
     * absent.
     */
    private fun parseServerTime(response: Response): Long? {
        return try {
            response.header("Date")?.let { dateFormat.parse(it)?.time }
        } catch (_: java.lang.Exception) {
            logVerbose(this, feedName, "httpServerTime: null (Unknown)"); null
        }
    }

    /**
     * With caching on, the whole body is written over the cache file, ETag and Last-Modified are
     * stored only after that write succeeds, and a stream on the file is returned. With caching
     * off, or on an IOException, the live body stream is returned instead and stays tied to the
     * open response.
     */
    private fun cacheResponse(context: Context, response: Response, feedHandler: FeedParser<*>): InputStream? {
        val cacheKey = cacheKey.toCacheKey()
        return if (feedConfig.cache) {
            val cacheFile = File(context.filesDir, encodeCacheFileName(cacheKey))
            try {
                logDebug(this, feedName, "Written to cache")
                logDebug(this, feedName, "cacheFilename: ${encodeCacheFileName(cacheKey)}")
                val sink: BufferedSink = cacheFile.sink(false).buffer()
                val source: BufferedSource = response.body!!.source()
                sink.writeAll(source)
                sink.close()
                saveLastModified(response, feedHandler, cacheKey)
                saveEtag(response, feedHandler, cacheKey)
                FileInputStream(cacheFile)
            } catch (ex: IOException) {
                logWarning(this, ex, feedName, "Failed to load from cache: ")
                response.body?.byteStream()
            }
        } else {
            response.body?.byteStream()
        }
    }

    private fun logHeaders(headers: Headers?) {
        if (headers == null) return
        for (i in 0 until headers.size) {
            val name = headers.name(i)
            // Credentials are kept out of the log
            val value = if (name.equals("Authorization", ignoreCase = true)) "****" else headers.value(i)
            logDebug(this, feedName, "$name : $value")
        }
    }

    /**
     * These values come back in parse as If-None-Match and If-Modified-Since for the same cache
     * key.
     */
    private fun saveEtag(response: Response, feedHandler: FeedParser<*>, cacheKey: String) {
        response.header("ETag")?.let { feedHandler.setEtagFor(cacheKey, it) }
    }

    private fun saveLastModified(response: Response, feedHandler: FeedParser<*>, cacheKey: String) {
        response.header("Last-Modified")?.let { feedHandler.setLastModifiedFor(cacheKey, it) }
    }

    /**
     * Uses the Content-Type from the header map as the media type, else text/plain. A malformed
     * value makes toMediaType throw, and since parse calls this before its try block, the
     * exception leaves parse.
     */
    private fun setRequestBody(postData: String, headers: HashMap<String, String>) {
        requestBody = headers["Content-Type"]?.let {
            postData.toRequestBody(it.toMediaType())
        } ?: postData.toRequestBody("text/plain".toMediaType())
    }

    /**
     * Runs the request synchronously on the calling thread, so on Android it cannot run on the
     * main thread. The returned result carries the code, stream, success flag and server time
     * fields that were reached.
     */
    override fun parse(feedHandler: FeedParser<*>): StreamResult2 {
        logInfo(this, feedName, "start")
        val result = StreamResult2()
        val context = getContext() ?: return result
        val cacheKey = cacheKey.toCacheKey()

        val requestHeaders = feedConfig.getHeaderBuilder().getHeaders()

        // A resource with an id of 0 or more counts as cached, because a 304 is answered through
        // inputStream, which falls back to that resource.
        if (feedConfig.useIfModifiedSinceHeader && feedConfig.cache) {
            val cacheExists = File(context.filesDir, encodeCacheFileName(cacheKey)).exists() || feedConfig.getResId() >= 0
            if (cacheExists) {
                feedHandler.getModifiedDateFor(cacheKey)?.let { requestHeaders["If-Modified-Since"] = it }
                feedHandler.getEtagFor(cacheKey)?.let { requestHeaders["If-None-Match"] = it }
            }
        }

        val headerBuilder = Headers.Builder()

        // Add all request headers
        for ((key, value) in requestHeaders.entries) {
            headerBuilder.add(key, value)
        }

        // Add AIM metadata headers if enabled
        if (config.isIncludeAppMetaDataInHeader()) {
            headerBuilder.add("AIM-App-Platform", "Android")
            // Non-ASCII characters are removed because OkHttp's header builder rejects them in
            // header values.
            val appName = context.getString(R.string.app_name).replace("[^\\x00-\\x7F]".toRegex(), "")
            headerBuilder.add("AIM-App-Name", appName)
            val versionName = context.getVersionName().replace("[^\\x00-\\x7F]".toRegex(), "")
            headerBuilder.add("AIM-App-Version-Name", versionName)
            headerBuilder.add("AIM-App-Version-Code", context.getVersionCode().toString())
        }

        // Swap in a dynamic host if the feed has a host type
        val finalUrl = resolveHostUrl(feedConfig.getUrl())

        // Built after resolveHostUrl because that step can overwrite the read and connect
        // timeouts.
        client = buildClient()

        val requestBuilder = Request.Builder()
        requestBuilder.url(finalUrl)
        requestBuilder.headers(headerBuilder.build())

        // Must come before the method switch, which reads requestBody.
        feedConfig.getPostData()?.let { setRequestBody(it, requestHeaders) }

        when (feedConfig.getMethod()) {
            HttpMethod.GET -> requestBuilder.get()
            HttpMethod.HEAD -> requestBuilder.head()
            // Without a body, POST, PUT and PATCH skip the call, and the request keeps the
            // builder's default GET.
            HttpMethod.POST -> requestBody?.let { requestBuilder.post(it) }
            HttpMethod.PUT -> requestBody?.let { requestBuilder.put(it) }
            HttpMethod.DELETE -> {
                if (requestBody != null) requestBuilder.delete(requestBody!!) ?: requestBuilder.delete()
                else requestBuilder.delete()
            }
            HttpMethod.PATCH -> requestBody?.let { requestBuilder.patch(it) }
            else -> {}
        }

        val request = requestBuilder.build()

        val time = Date().time
        val call = client.newCall(request)
        // A single-thread scheduler per call cancels it after timeoutLoadMs, which makes execute
        // throw into the catch below. shutdownNow in finally drops the pending cancel when the
        // call ends first.
        val executor = Executors.newScheduledThreadPool(1)
        executor.schedule({ cancelIfTimedOut(call, this) }, feedConfig.timeoutLoadMs, TimeUnit.MILLISECONDS)

        try {
            logInfo(this, feedName, "#######################################################")
            logInfo(this, feedName, "Request: ")
            logHeaders(request.headers)
            logInfo(this, feedName, "Url: $finalUrl")
            logInfo(this, feedName, "Type: ${request.method}")
            if (requestBody != null) logDebug(this, feedName, "Post data: ${feedConfig.getPostData()}")
            logInfo(this, feedName, "-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-")

            val response = call.execute()
            responseBody = response.body

            logInfo(this, feedName, "#######################################################")
            logInfo(this, feedName, "Response: ")
            logInfo(this, feedName, "Response code: ${response.code}")
            result.responseCode = response.code
            logHeaders(response.headers)
            logInfo(this, feedName, "-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-")

            // Report the outcome to the dynamic host manager
            val responseTime = Date().time - time
            // Only feeds with a host type report. A 2xx records the response time, a 304 is
            // skipped, and any other code marks the host as failing.
            feedConfig.hostType?.let { hostType ->
                if (response.isSuccessful) {
                    HostManager.setResponseTime2(hostType, finalUrl, responseTime)
                } else if (response.code == 304) {
                    // Not modified - normal case
                    logTrace(hostType, feedName, "Response code 304 skipping DynamicHostManager update")
                } else {
                    HostManager.setError2(hostType, finalUrl)
                }
            }

            when {
                // Order matters: a null body is checked first, then 304 reuses the cached or
                // resource stream, since a 304 carries no new content. Next comes a failure code,
                // and otherwise the body is cached.
                responseBody == null -> logDebug(this, feedName, "Body is null")
                response.code == 304 -> { result.successful = true; result.stream = this@FeedLoader.inputStream }
                !response.isSuccessful -> {
                    result.exception = Exception("Request was not successful, code: ${response.code} :- ${response.message}")
                    // string() reads the whole error body and closes it.
                    logVerbose(this, feedName, "Error response: ${responseBody?.string()}")
                }
                else -> { result.successful = true; result.stream = cacheResponse(context, response, feedHandler) }
            }

            // Computed for any response code, as long as the Date header parses.
            result.httpServerOffset = calculateServerTimeOffset(response)
            result.httpServerTime = parseServerTime(response)
        } catch (ex: Exception) {
            // Network errors, including the timeout cancel, are only logged; result.exception is
            // not set here.
            logWarning(this, ex, feedName, "Network Error ${ex.localizedMessage}")
        } finally {
            executor.shutdownNow()
        }

        return result
    }

    companion object {
        /**
         * Base client from which every loader derives its per-call client, so all of them share
         * one connection pool.
         */
        private var sharedClient: OkHttpClient = OkHttpClient()

        // Runs when the load timeout expires and cancels the pending call
        private fun cancelIfTimedOut(call: Call, loader: FeedLoader) {
            // Runs on the scheduler thread. It does nothing if the call was already cancelled, and
            // it cannot stop a call that has already finished.
            if (!call.isCanceled()) {
                logVerbose(loader, loader.feedName, "Request timeout :- ${loader.feedConfig.timeoutLoadMs}ms")
                call.cancel()
            }
        }
    }
}
