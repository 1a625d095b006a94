/*
 * Binding setters for a view's visibility and top margin, the margin given as a dimension resource
 * id where 0 clears it.
 */
@file:JvmName("ViewBindingUtils")

package app.ui.bindings

import android.view.View
import android.view.ViewGroup

fun View.setTopMargin(marginRes: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = if (marginRes != 0) resources.getDimensionPixelSize(marginRes) else 0
    layoutParams = params
}

fun View.setVisibility(visibility: Int) {
    this.visibility = visibility
}
