package app.imagekey

import app.analytics.ContextHolder
import images.ImageKey
import unnamed.sanitize

class ContentFeedImageKey(private val stationId: String, private val featureId: String, private val feedId: String) : ImageKey() {
    /**
     * Only feedId is sanitized; stationId and featureId go into the key unchanged.
     */
    override val key: String
        get() = "contentfeed_${stationId}_${featureId}_${feedId.sanitize()}"

    /** The feed's bundled copy, a raw resource named [key], or null when this build has none */
    val feedResourceId: Int?
        get() {
            // Returns null when no context is held, as well as when the resource is absent.
            val context = ContextHolder.context.get() ?: return null
            val resId = context.resources.getIdentifier(key, "raw", context.packageName)
            // getIdentifier returns 0 when no resource matches, so 0 maps to null.
            return if (resId != 0) resId else null
        }
}
