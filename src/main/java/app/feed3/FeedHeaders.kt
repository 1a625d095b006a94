/*
 * Collects the HTTP headers for a feed request. Callers add arbitrary pairs through addHeader, and
 * each getHeaders call writes User-Agent, Authorization and Content-Type into the same map from
 * the constructor values. getHeaders returns the stored map itself rather than a copy, so entries
 * a caller puts into it remain for later calls.
 */
package app.feed3

import app.feed4.HeaderBuilder
import okhttp3.Credentials

class FeedHeaders(
    userAgent: String? = System.getProperty("http.agent"),
    basicAuthUsername: String? = null,
    basicAuthPassword: String? = null,
    contentType: String? = null
) : HeaderBuilder(userAgent, basicAuthUsername, basicAuthPassword, contentType) {

    /**
     * The user agent
     */
    override val userAgent: String? = userAgent

    /**
     * The basic auth password
     */
    override val basicAuthPassword: String? = basicAuthPassword

    /**
     * The basic auth username
     */
    override val basicAuthUsername: String? = basicAuthUsername

    /**
     * The posted content type
     */
    override var contentType: String? = contentType

    /**
     * Keys match exactly, with case, so "content-type" from addHeader and "Content-Type" from
     * getHeaders can both be present.
     */
    private val headers: HashMap<String, String> = HashMap()

    /**
     * With asciiOnly set, every character outside 0x00–0x7F is removed from both key and value, so
     * "Café" becomes "Caf". A second call that yields the same key replaces the earlier value.
     */
    override fun addHeader(key: String, value: String, asciiOnly: Boolean) {
        headers[if (asciiOnly) Regex("[^\\x00-\\x7F]").replace(key, "") else key] =
            if (asciiOnly) Regex("[^\\x00-\\x7F]").replace(value, "") else value
    }

    override fun getHeaders(): HashMap<String, String> {
        if (userAgent != null) {
            headers["User-Agent"] = userAgent!!
        }

        // Authorization is written only when both username and password are set, as an OkHttp
        // Basic credential, and it overwrites any identical key added earlier.
        if (basicAuthPassword != null && basicAuthUsername != null) {
            headers["Authorization"] = basicAuthUsername?.let { Credentials.basic(it, basicAuthPassword!!) }!!
        }

        if (contentType != null) {
            headers["Content-Type"] = contentType!!
        }

        return headers
    }
}
