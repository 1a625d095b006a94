package ui.mediaroute

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import androidx.mediarouter.R

/**
 * One cache for the whole process: the first loaded drawable is reused whatever context later
 * callers pass.
 */
private var cachedDrawable: Drawable? = null

/**
 * Loads the [Drawable] given by the theme attribute `mediaRouteButtonStyle` and stores it in
 * [cachedDrawable]. Nothing is loaded when [context] is null.
 *
 * @param context The [Context] in which the styles are defined in
 */
fun loadStyleDrawable(context: Context?) {
    // Wrapping in Theme_MediaRouter lets mediaRouteButtonStyle resolve even when the caller's
    // theme does not define it.
    context?.let { c ->
        val styledContext =
            ContextThemeWrapper(
                c,
                R.style.Theme_MediaRouter
            )
        val array = styledContext.obtainStyledAttributes(
            null,
            R.styleable.MediaRouteButton,
            R.attr.mediaRouteButtonStyle,
            0
        )
        cachedDrawable = array.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable)
        // The TypedArray must be recycled once read.
        array.recycle()
    }
}

/**
 * Returns a new [Drawable] instance. If a Drawable has not already been cached then load it first
 *
 * @param context The [Context] in which the styles are defined in
 *
 * @return A new [Drawable] instance from the originally cached copy.
 */
fun getStyleDrawableCopy(context: Context): Drawable? {
    // If the attribute yields no drawable, the cache stays null and each call tries the load
    // again.
    if (null == cachedDrawable) loadStyleDrawable(context)
    // A new drawable from the shared constant state, mutated so tint or alpha changes stay off
    // other copies. Returns null if the drawable has no constant state.
    return cachedDrawable?.constantState?.newDrawable()?.mutate()
}

/**
 * A convenience instance of [getStyleDrawableCopy], for calling from [Context]
 *
 * @return A Drawable copy from the style.
 */
val Context.styleDrawable: Drawable?
    get() = getStyleDrawableCopy(this)
