package app.deeplink

import android.net.Uri
import logging.logCritical
import logging.logDebug

/**
 * This class is the main handler for deep link [Intent] uri data.
 *
 * @param uri The [Uri] to decode to deep link data
 */
class DeepLink(private val uri: Uri) {

    /**
     * The [LinkAction] of deep link
     */
    var action: LinkAction? = null
        private set

    /**
     * The [ContentType] of the content deep link
     */
    var contentType: ContentType? = null
        private set

    init {
        // The path is read as /<content type>/<action>
        uri.encodedPath?.let {
            // A leading slash yields an empty first segment: "/STATION/PLAY" splits to ["",
            // "STATION", "PLAY"], so index 1 is the content type and index 2 the action.
            val pathSegments = it.split(Regex("/")).toTypedArray()

            if (pathSegments.count() > 1) {
                logDebug(this, "path 1: ${pathSegments[1]}")

                try {
                    // valueOf matches the exact, case-sensitive constant name, not the Int value;
                    // an unknown name is logged and leaves contentType null rather than NONE.
                    contentType = ContentType.valueOf(pathSegments[1])
                } catch (iae: IllegalArgumentException) {
                    logCritical(this, iae, "Problem parsing deep link uri")
                }
            }

            if (pathSegments.count() > 2) {
                logDebug(this, "path 2: ${pathSegments[2]}")

                try {
                    action = LinkAction.valueOf(pathSegments[2])
                } catch (iae: IllegalArgumentException) {
                    logCritical(this, iae, "Problem parsing deep link uri")
                }
            }
        }
    }

    /**
     * Return one of the deep link [Uri] query parameters
     *
     * @param key The parameter key to return the value for
     * @return [String?] The value of the parameter, or null
     */
    fun getQueryParameter(key: String?) = if (uri != null && key != null) uri.getQueryParameter(key) else null
}
