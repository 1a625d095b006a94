package text

import android.webkit.URLUtil

/** Checks the image addresses the feeds send before they are handed to the image loader. */
object ColorParser {

    /**
     * JvmStatic lets Java call ColorParser.isValidUrl with no INSTANCE; blank strings fail before
     * URLUtil is asked.
     */
    @JvmStatic
    fun isValidUrl(url: String): Boolean = url.isNotBlank() && URLUtil.isValidUrl(url)
}
