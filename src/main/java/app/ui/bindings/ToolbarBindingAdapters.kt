/*
 * Data binding setters for the toolbar: text and overflow colour from a colour string, elevation,
 * top margin, height, and a navigation icon wired to a back listener. Several setter names are
 * aliases of one another.
 */
@file:JvmName("ToolbarBindingAdapters")

package app.ui.bindings

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.listener.Disposable
import colors.ColorParser
import com.renvolia.framework.mvvvm.view.AIMToolbar

fun AIMToolbar.setMenuTextColor(color: String?) {
    // A null colour leaves the current colours as they are.
    color ?: return
    val parsed = ColorParser.parseColor(color)
    setTitleTextColor(parsed)
    setSubtitleTextColor(parsed)
    overflowIcon?.let { overflowIcon = tint(it, parsed) }
}

fun AIMToolbar.setTextColor(color: String?) = setMenuTextColor(color)

fun AIMToolbar.setElevation(elevation: Float) {
    ViewCompat.setElevation(this, elevation)
}

fun AIMToolbar.setLayoutMargin(margin: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // The float is truncated to whole pixels, so 8.9 becomes 8. Only the top margin changes, and
    // reassigning layoutParams makes the view lay out again.
    params.topMargin = margin.toInt()
    layoutParams = params
}

/**
 * Shows the back arrow (or [icon]) when [showNavigation] is set, in [color], and hands its clicks
 * to [listener]; the listener gets a disposable that takes the click handler off again.
 */
fun AIMToolbar.setNavigation(
    icon: Drawable?,
    color: String?,
    showNavigation: Boolean?,
    listener: TabBindingAdapter?
) {
    // Null counts as hidden, so the icon and the click handler are both removed.
    if (showNavigation != true) {
        navigationIcon = null
        setNavigationOnClickListener(null)
        return
    }
    // The icon is taken from the argument first, then from the icon already set, then from the
    // AppCompat back arrow.
    val arrow = icon ?: navigationIcon
        ?: AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    navigationIcon = if (arrow != null && color != null) tint(arrow, ColorParser.parseColor(color)) else arrow
    setNavigationOnClickListener { listener?.onBackClicked() }
    listener?.onDisposableReady(object : Disposable {
        override fun dispose() {
            setNavigationOnClickListener(null)
        }
    })
}

fun AIMToolbar.setupToolbar(icon: Drawable?, color: String?, showNavigation: Boolean?, listener: TabBindingAdapter?) =
    setNavigation(icon, color, showNavigation, listener)

fun AIMToolbar.bindToolbar(icon: Drawable?, color: String?, showNavigation: Boolean?, listener: TabBindingAdapter?) =
    setNavigation(icon, color, showNavigation, listener)

fun AIMToolbar.setToolbar(icon: Drawable?, color: String?, showNavigation: Boolean?, listener: TabBindingAdapter?) =
    setNavigation(icon, color, showNavigation, listener)

private fun tint(drawable: Drawable, color: Int): Drawable {
    // Mutating first keeps the tint off other users of the same drawable state, such as the same
    // resource loaded elsewhere. Wrapping lets DrawableCompat tint it on every API level.
    val wrapped = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}

fun AIMToolbar.setHeight(height: Float) {
    // Any layout params type works here, unlike setLayoutMargin, which does nothing without margin
    // params.
    val params = layoutParams ?: return
    params.height = height.toInt()
    layoutParams = params
}
