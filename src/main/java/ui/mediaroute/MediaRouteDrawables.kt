package ui.mediaroute

import android.content.Context
import android.graphics.drawable.Drawable
import j.d_2
import k1.a_2
import k1.k_2
import k1.l_2

private var cachedDrawable: Drawable? = null

/**
 * Loads the [Drawable] given by the theme attribute `mediaRouteButtonStyle` and stores it in
 * [cachedDrawable]. Nothing is loaded when [context] is null.
 *
 * @param context The [Context] in which the styles are defined in
 */
fun loadStyleDrawable(context: Context?) {
    context?.let { c ->
        val styledContext =
            d_2(
                c,
                k_2.a
            )
        val array = styledContext.obtainStyledAttributes(
            null,
            l_2.A,
            a_2.a,
            0
        )
        cachedDrawable = array.getDrawable(l_2.D)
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
    if (null == cachedDrawable) loadStyleDrawable(context)
    return cachedDrawable?.constantState?.newDrawable()?.mutate()
}

/**
 * A convenience instance of [getStyleDrawableCopy], for calling from [Context]
 *
 * @return A Drawable copy from the style.
 */
val Context.styleDrawable: Drawable?
    get() = getStyleDrawableCopy(this)
