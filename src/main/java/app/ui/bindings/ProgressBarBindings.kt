/*
 * Tints an AIMProgressBar's indeterminate drawable from an int or a colour string. A null value is
 * ignored.
 */
@file:JvmName("ProgressBarBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMProgressBar
import drawable.DrawableTinter
import colors.ColorParser

fun AIMProgressBar.setIndeterminateTint(tint: Int?) {
    tint ?: return
    DrawableTinter.tint(indeterminateDrawable, tint)
}

fun AIMProgressBar.setIndeterminateTintFromString(tint: String?) {
    tint ?: return
    setIndeterminateTint(ColorParser.parseColor(tint))
}
