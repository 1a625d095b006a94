/*
 * Data binding setters that give a compound button one image and tint for checked and another for
 * unchecked. Two further names route to the same setter.
 */
@file:JvmName("CheckBoxBindingAdapter")

package app.ui.bindings

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat

fun CompoundButton.setCheckedDrawables(
    checkedDrawable: Drawable?,
    uncheckedDrawable: Drawable?,
    checkedColor: Int,
    uncheckedColor: Int
) {
    val states = StateListDrawable()
    // Order matters because a StateListDrawable takes the first matching state, and the empty
    // state set added next matches every state. The tint list keeps the same order, checked first.
    checkedDrawable?.let { states.addState(intArrayOf(android.R.attr.state_checked), it) }
    // With a null checked drawable the unchecked one shows in both states, and with both null the
    // button has no image.
    uncheckedDrawable?.let { states.addState(intArrayOf(), it) }
    buttonDrawable = states
    CompoundButtonCompat.setButtonTintList(
        this,
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checkedColor, uncheckedColor)
        )
    )
}

fun CompoundButton.setButtonDrawables(
    checkedDrawable: Drawable?,
    uncheckedDrawable: Drawable?,
    checkedColor: Int,
    uncheckedColor: Int
) = setCheckedDrawables(checkedDrawable, uncheckedDrawable, checkedColor, uncheckedColor)

fun CompoundButton.setCheckBoxDrawables(
    checkedDrawable: Drawable?,
    uncheckedDrawable: Drawable?,
    checkedColor: Int,
    uncheckedColor: Int
) = setCheckedDrawables(checkedDrawable, uncheckedDrawable, checkedColor, uncheckedColor)
