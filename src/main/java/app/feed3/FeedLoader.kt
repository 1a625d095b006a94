package app.feed3

import android.content.Context
import android.content.res.Resources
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
import app.util.ColorParser
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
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

class FeedLoader(feedConfig: FeedConfig = FeedConfig.getDefault()) : FeedSourceBase<FeedConfig>(
    feedConfig
) {

    override var feedConfig: FeedConfig = feedConfig
    override val feedName: String get() = feedConfig.feedName
    override val config: FeedConfig get() = feedConfig

    private lateinit var client: OkHttpClient
    private var requestBody: RequestBody? = null
    private var responseBody: ResponseBody? = null
    private var contextRef: WeakReference<Context> = AppContextHolder.getContext()
    private val dateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.UK)

    private val cacheTime: Int get() = feedConfig.version
    private val cacheKey: String get() = "${feedConfig.url}$cacheTime"

    override val inputStream: InputStream?
        get() {
            val cached = readFromCache()
            return cached ?: readFromResources(feedConfig.resId)
        }

    override fun updateConfig(feedConfig: FeedConfig) { this.feedConfig = feedConfig }

    private fun getContext(): Context? = contextRef.get()

    private fun resolveHostUrl(originalUrl: String): String {
        val type = feedConfig.hostType ?: return originalUrl
        return try {
            val urlObj = URL(originalUrl)
            val hostInfo = HostManager.instance.selectBestHost(type) ?: return originalUrl
            URL(urlObj.protocol, hostInfo.host, urlObj.port, urlObj.file).also {
                feedConfig.timeoutReadMs = hostInfo.timeout * 1000L
                feedConfig.timeoutConnectMs = hostInfo.timeout * 1000L
            }.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            originalUrl
        }
    }

    private fun buildClient(): OkHttpClient {
        val builder = sharedClient.z()
        builder.J(feedConfig.timeoutReadMs, TimeUnit.MILLISECONDS)
        builder.K(feedConfig.timeoutWriteMs, TimeUnit.MILLISECONDS)
        builder.d(feedConfig.timeoutConnectMs, TimeUnit.MILLISECONDS)
        feedConfig.interceptors?.forEach { builder.a(it) }
        return builder.b()
    }

    private fun encodeCacheFileName(url: String): String = try {
        URLEncoder.encode(url, "UTF-8")
    } catch (_: java.lang.Exception) { "temp.cache" }

    private fun readFromCache(): InputStream? {
        if (!feedConfig.isCache) return null
        val context = getContext() ?: return null
        logInfo(this, feedName, "Loading from cache...")
        val cacheKey = ColorParser.keyFor(cacheKey)
        val cacheFile = File(context.filesDir, encodeCacheFileName(cacheKey))
        return if (cacheFile.exists()) {
            FileInputStream(cacheFile)
        } else {
            logDebug(this, feedName, "Cannot find in cache...")
            null
        }
    }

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

    private fun calculateServerTimeOffset(response: Response): Long {
        val serverDate = parseServerTime(response)
        return serverDate?.let { System.currentTimeMillis() - it } ?: 0L
    }

    private fun parseServerTime(response: Response): Long? {
        return try {
            response.u("Date")?.let { dateFormat.parse(it)?.time }
        } catch (_: java.lang.Exception) {
            logVerbose(this, feedName, "httpServerTime: null (Unknown)"); null
        }
    }

    private fun cacheResponse(context: Context, response: Response, feedHandler: FeedParser<*>): InputStream? {
        val cacheKey = ColorParser.keyFor(cacheKey)
        return if (feedConfig.isCache) {
            val cacheFile = File(context.filesDir, encodeCacheFileName(cacheKey))
            try {
                logDebug(this, feedName, "Written to cache")
                logDebug(this, feedName, "cacheFilename: ${encodeCacheFileName(cacheKey)}")
                val sink: BufferedSink = Okio.a(Okio.g(cacheFile, false))
                val source: BufferedSource = response.a()!!.m()
                sink.l0(source)
                sink.close()
                saveLastModified(response, feedHandler, cacheKey)
                saveEtag(response, feedHandler, cacheKey)
                FileInputStream(cacheFile)
            } catch (ex: IOException) {
                logWarning(this, ex, feedName, "Failed to load from cache: ")
                response.a()?.a()
            }
        } else {
            response.a()?.a()
        }
    }

    private fun logHeaders(headers: Headers?) {
        if (headers == null) return
        for (i in 0 until headers.size()) {
            val name = headers.f(i)
            // Credentials are kept out of the log
            val value = if (name.equals("Authorization", ignoreCase = true)) "****" else headers.s(i)
            logDebug(this, feedName, "$name : $value")
        }
    }

    private fun saveEtag(response: Response, feedHandler: FeedParser<*>, cacheKey: String) {
        response.u("ETag")?.let { feedHandler.setEtagFor(cacheKey, it) }
    }

    private fun saveLastModified(response: Response, feedHandler: FeedParser<*>, cacheKey: String) {
        response.u("Last-Modified")?.let { feedHandler.setLastModifiedFor(cacheKey, it) }
    }

    private fun setRequestBody(postData: String, headers: HashMap<String, String>) {
        requestBody = headers["Content-Type"]?.let {
            RequestBody.a.a(postData, MediaType.g.b(it))
        } ?: RequestBody.a.a(postData, MediaType.g.b("text/plain"))
    }

    override fun parse(feedHandler: FeedParser<*>): StreamResult2 {
        logInfo(this, feedName, "start")
        val result = StreamResult2()
        val context = getContext() ?: return result
        val cacheKey = ColorParser.keyFor(cacheKey)

        val requestHeaders = feedConfig.headerBuilder.getHeaders()

        if (feedConfig.isUseIfModifiedSinceHeader && feedConfig.isCache) {
            val cacheExists = File(context.filesDir, encodeCacheFileName(cacheKey)).exists() || feedConfig.resId >= 0
            if (cacheExists) {
                feedHandler.getModifiedDateFor(cacheKey)?.let { requestHeaders["If-Modified-Since"] = it }
                feedHandler.getEtagFor(cacheKey)?.let { requestHeaders["If-None-Match"] = it }
            }
        }

        val headerBuilder = Headers.a_2()

        // Add all request headers
        for ((key, value) in requestHeaders.entries) {
            headerBuilder.a(key, value)
        }

        // Add AIM metadata headers if enabled
        if (config.isIncludeAppMetaDataInHeader) {
            headerBuilder.a("AIM-App-Platform", "Android")
            val appName = context.getString(R.string.app_name).replace("[^\\x00-\\x7F]".toRegex(), "")
            headerBuilder.a("AIM-App-Name", appName)
            val versionName = context.getVersionName().replace("[^\\x00-\\x7F]".toRegex(), "")
            headerBuilder.a("AIM-App-Version-Name", versionName)
            headerBuilder.a("AIM-App-Version-Code", context.getVersionCode().toString())
        }

        // Swap in a dynamic host if the feed has a host type
        val finalUrl = resolveHostUrl(feedConfig.url)

        client = buildClient()

        val requestBuilder = Request.a_2()
        requestBuilder.o(finalUrl)
        requestBuilder.i(headerBuilder.d())

        feedConfig.postData?.let { setRequestBody(it, requestHeaders) }

        when (feedConfig.method) {
            HttpMethod.GET -> requestBuilder.f()
            HttpMethod.HEAD -> requestBuilder.g()
            HttpMethod.POST -> requestBody?.let { requestBuilder.l(it) }
            HttpMethod.PUT -> requestBody?.let { requestBuilder.m(it) }
            HttpMethod.DELETE -> {
                if (requestBody != null) requestBuilder.d(requestBody!!) ?: requestBuilder.d()
                else requestBuilder.d()
            }
            HttpMethod.PATCH -> requestBody?.let { requestBuilder.k(it) }
            else -> {}
        }

        val request = requestBuilder.b()

        val time = Date().time
        val call = client.a(request)
        val executor = Executors.newScheduledThreadPool(1)
        executor.schedule({ cancelIfTimedOut(call, this) }, feedConfig.timeoutLoadMs, TimeUnit.MILLISECONDS)

        try {
            logInfo(this, feedName, "#######################################################")
            logInfo(this, feedName, "Request: ")
            logHeaders(request.e())
            logInfo(this, feedName, "Url: $finalUrl")
            logInfo(this, feedName, "Type: ${request.g()}")
            if (requestBody != null) logDebug(this, feedName, "Post data: ${feedConfig.postData}")
            logInfo(this, feedName, "-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-")

            val response = call.c()
            responseBody = response.a()

            logInfo(this, feedName, "#######################################################")
            logInfo(this, feedName, "Response: ")
            logInfo(this, feedName, "Response code: ${response.m()}")
            result.responseCode = response.m()
            logHeaders(response.v())
            logInfo(this, feedName, "-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-/-")

            // Report the outcome to the dynamic host manager
            val responseTime = Date().time - time
            feedConfig.hostType?.let { hostType ->
                if (response.E()) {
                    HostManager.instance.setResponseTime2(hostType, finalUrl, responseTime)
                } else if (response.m() == 304) {
                    // Not modified - normal case
                    logTrace(hostType, feedName, "Response code 304 skipping DynamicHostManager update")
                } else {
                    HostManager.instance.setError2(hostType, finalUrl)
                }
            }

            when {
                responseBody == null -> logDebug(this, feedName, "Body is null")
                response.m() == 304 -> { result.setSuccessful(true); result.stream = this@FeedLoader.inputStream }
                !response.E() -> {
                    result.exception = Exception("Request was not successful, code: ${response.m()} :- ${response.I()}")
                    logVerbose(this, feedName, "Error response: ${responseBody?.p()}")
                }
                else -> { result.setSuccessful(true); result.stream = cacheResponse(context, response, feedHandler) }
            }

            result.httpServerOffset = calculateServerTimeOffset(response)
            result.httpServerTime = parseServerTime(response)
        } catch (ex: Exception) {
            logWarning(this, ex, feedName, "Network Error ${ex.localizedMessage}")
        } finally {
            executor.shutdownNow()
        }

        return result
    }

    companion object {
        private var sharedClient: OkHttpClient = OkHttpClient()

        // Runs when the load timeout expires and cancels the pending call
        private fun cancelIfTimedOut(call: Call, loader: FeedLoader) {
            if (!call.a0()) {
                logVerbose(loader, loader.feedName, "Request timeout :- ${loader.feedConfig.timeoutLoadMs}ms")
                call.cancel()
            }
        }
    }
}
