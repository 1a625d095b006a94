/*
 * Base for building request headers from the user agent, basic-auth credentials and content type;
 * addHeader overwrites by default.
 */
package app.feed4

abstract class HeaderBuilder(
    open val userAgent: String?,
    open val basicAuthUsername: String?,
    open val basicAuthPassword: String?,
    open var contentType: String?
) {
    abstract fun getHeaders(): HashMap<String, String>
    abstract fun addHeader(name: String, value: String, overwrite: Boolean = true)
}
