@file:JvmName("ProgressBarBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMProgressBar
import compat.DrawableTintHelper
import colors.ColorParser

fun AIMProgressBar.setIndeterminateTint(tint: Int?) {
    tint ?: return
    DrawableTintHelper.setTint(indeterminateDrawable, tint)
}

fun AIMProgressBar.setIndeterminateTintFromString(tint: String?) {
    tint ?: return
    setIndeterminateTint(ColorParser.parseColor(tint))
}
