package app.feed4

abstract class HeaderBuilder(
    private val userAgent: String?,
    private val basicAuthUsername: String?,
    private val basicAuthPassword: String?,
    private val contentType: String?
) {
    abstract fun getHeaders(): HashMap<String, String>
    abstract fun addHeader(name: String, value: String, overwrite: Boolean = true)
}
