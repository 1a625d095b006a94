@file:JvmName("CheckBoxBindings")

package app.ui.bindings

import android.graphics.drawable.Drawable
import android.widget.CompoundButton

/** The checked and unchecked icons of a check box, each in its tint: the same as [setCheckedDrawables]. */
fun CompoundButton.setStateDrawables(checked: Drawable?, unchecked: Drawable?, checkedTint: Int, uncheckedTint: Int) =
    setCheckedDrawables(checked, unchecked, checkedTint, uncheckedTint)
