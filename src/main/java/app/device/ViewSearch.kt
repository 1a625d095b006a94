package app.device

import android.view.View
import android.view.ViewGroup
import focus.FocusableView

fun View.findFirstMatch(): View? {
    if (this is FocusableView) {
        return this
    }

    if (this is ViewGroup && this.childCount > 0) {
        return this.getChildAt(0).findFirstMatch()
    }

    return null
}
