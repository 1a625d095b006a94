/*
 * Carries one feed's request settings: where to fetch (url or resource id), the HTTP method,
 * headers, optional post body and version, plus connect, write, read and load timeouts,
 * interceptors and caching flags. Each constructor argument is copied into a same-named property
 * in init and is also passed up to BaseFeedConfig. The getter overrides hand the stored values
 * back to that base type. Connect and read timeouts are var, so they can be changed after
 * construction; the other settings of an instance are read-only.
 */
package app.feed3

import app.feed4.BaseFeedConfig
import app.feed4.HeaderBuilder
import app.feed4.HttpMethod
import okhttp3.Interceptor

/**
 * Global feed configuration to manage basics like where to fetch data and timeouts
 */
class FeedConfig(
    feedName: String = "Unknown Feed",
    url: String = "",
    res: Int = -1,
    headerBuilder: HeaderBuilder = FeedHeaders(),
    method: HttpMethod = HttpMethod.GET,
    timeoutConnectMs: Long = 10000L,
    timeoutWriteMs: Long = 10000L,
    timeoutReadMs: Long = 10000L,
    timeoutLoadMs: Long = 10000L,
    interceptors: List<Interceptor>? = null,
    version: Int = 0,
    useIfModifiedSinceHeader: Boolean = true,
    cache: Boolean = true,
    postData: String? = null,
    hostType: String? = null
) : BaseFeedConfig(feedName, version, url, res, headerBuilder, method, postData) {

    //Feed related
    private val headerBuilder: HeaderBuilder
    private val method: HttpMethod
    private val feedName: String
    private val url: String

    var timeoutConnectMs: Long
    val timeoutWriteMs: Long
    var timeoutReadMs: Long
    val timeoutLoadMs: Long
    val interceptors: List<Interceptor>?
    val hostType: String?
    private val version: Int
    private val resId: Int
    private val postData: String?

    //Whether requests send an If-Modified-Since header
    val useIfModifiedSinceHeader: Boolean

    //Whether the feed is cached or not
    val cache: Boolean

    companion object {
        /**
         * Shared instance built entirely from defaults: empty url, res of -1, GET, 10000 ms for
         * every timeout and version 0. It is reassignable, so readers see whatever instance was
         * last set.
         */
        var default: FeedConfig = FeedConfig()
    }

    //default init
    init {
        this.feedName = feedName
        this.url = url
        this.resId = res
        this.version = version
        this.headerBuilder = headerBuilder
        this.method = method
        this.timeoutConnectMs = timeoutConnectMs
        this.timeoutWriteMs = timeoutWriteMs
        this.timeoutReadMs = timeoutReadMs
        this.timeoutLoadMs = timeoutLoadMs
        this.interceptors = interceptors
        this.postData = postData
        this.hostType = hostType
        this.useIfModifiedSinceHeader = useIfModifiedSinceHeader
        this.cache = cache
    }

    override fun getUrl(): String = url

    override fun getResId(): Int = resId

    override fun getVersion(): Int = version

    override fun getFeedName(): String = feedName

    override fun getHeaderBuilder(): HeaderBuilder = headerBuilder

    override fun getMethod(): HttpMethod = method

    override fun getPostData(): String? = postData
}
