package images

import app.analytics.ContextHolder

/**
 * Names an image the app may carry as a drawable of its own (a station's logo, a feature's default image):
 * the drawable is looked up by [key], so each white-label build bundles what it has.
 */
abstract class ImageKey {

    abstract val key: String

    /** The bundled drawable named [key], or null when this build has none. */
    fun getResId(): Int? {
        val context = ContextHolder.context.get() ?: return null
        val resId = context.resources.getIdentifier(key, "drawable", context.packageName)
        return if (resId != 0) resId else null
    }

    /** What to show when the image's url fails: the bundled drawable, if any. */
    fun getErrorRes(): Int? = getResId()
}
