@file:JvmName("CheckBoxBindings")

package app.ui.bindings

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.CompoundButton
import androidx.core.graphics.drawable.DrawableCompat

fun CompoundButton.setStateDrawables(checked: Drawable?, unchecked: Drawable?, checkedTint: Int?, uncheckedTint: Int?) {
    val states = StateListDrawable()
    checked?.let { states.addState(intArrayOf(android.R.attr.state_checked), tinted(it, checkedTint)) }
    unchecked?.let { states.addState(intArrayOf(), tinted(it, uncheckedTint)) }
    buttonDrawable = states
}

private fun tinted(drawable: Drawable, tint: Int?): Drawable {
    val wrapped = DrawableCompat.wrap(drawable.mutate())
    if (tint != null) DrawableCompat.setTint(wrapped, tint)
    return wrapped
}
