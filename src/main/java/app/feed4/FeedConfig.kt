/*
 * Describes one feed's request settings. Subclasses must supply the version and URL through
 * getVersion and getUrl, and only the header-metadata flag is readable from here.
 */
package app.feed4

abstract class FeedConfig(
        private val feedName:String = "Unknown Feed",
        private val version: Int = 0,
        private val url: String,
        private val res: Int,
        private val headerBuilder: HeaderBuilder,
        private val method: HttpMethod,
        private val postData: String?,
        private val includeAppMetaDataInHeader: Boolean = true
) {

    companion object {
    }

    abstract fun getVersion(): Int

    abstract fun getUrl(): String

    fun isIncludeAppMetaDataInHeader(): Boolean {
        return includeAppMetaDataInHeader;
    }
}
