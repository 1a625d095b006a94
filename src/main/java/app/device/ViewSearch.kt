/*
 * Depth-first, pre-order search that returns the first FocusableView in a view tree, including the
 * view itself, or null if there is none.
 */
package app.device

import android.view.View
import android.view.ViewGroup
import focus.FocusableView

fun View.findFirstMatch(): View? {
    if (this is FocusableView) {
        return this
    }

    if (this is ViewGroup && this.childCount > 0) {
        for (i in 0 until this.childCount) {
            this.getChildAt(i).findFirstMatch()?.let { return it }
        }
    }

    return null
}
