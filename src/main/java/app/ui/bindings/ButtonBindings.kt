/*
 * Extension setters that style an AimButton's text colour and size, either from ints or from
 * colour strings. The string versions parse through ColorParser and then reuse the int versions. A
 * null input leaves the button's current styling as it is.
 */
@file:JvmName("ButtonBindings")

package app.ui.bindings

import android.content.res.ColorStateList
import android.util.TypedValue
import com.renvolia.framework.mvvvm.view.AimButton
import colors.ColorParser

fun AimButton.setSelectedAndDefaultTextColors(
    selectedTextColor: Int?,
    defaultTextColor: Int?
) {
    // Both colours are needed to build the state list, so if either one is null, nothing is
    // changed.
    if (selectedTextColor != null && defaultTextColor != null) {
        // Order matters: the first matching state set wins, and the empty set matches every state.
        // Pressed therefore shows selectedTextColor and all other states show defaultTextColor.
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(
                    selectedTextColor,
                    defaultTextColor
                )
            )
        )
    }
}

fun AimButton.setTextColorFromString(textColor: String?) {
    if (textColor != null) {
        setTextColor(ColorParser.parseColor(textColor))
    }
}

fun AimButton.setTextColorsFromStrings(
    selectedTextColor: String?,
    unselectedTextColor: String?
) {
    // Each string is parsed separately, and a null string becomes null. A single missing colour
    // therefore makes the call a no-op.
    setSelectedAndDefaultTextColors(
        selectedTextColor?.let { ColorParser.parseColor(it) },
        unselectedTextColor?.let { ColorParser.parseColor(it) }
    )
}

fun AimButton.setTextSizeSp(textSize: Float?) {
    if (textSize != null) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}
