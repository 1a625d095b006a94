/*
 * Binding adapters for AIMRadioButton. They set the check-circle tint for checked and unchecked
 * states, the text colour and the text size in sp. String colours are parsed with ColorParser, and
 * null inputs leave the button unchanged.
 */
@file:JvmName("RadioButtonBindings")

package app.ui.bindings

import android.content.res.ColorStateList
import android.util.TypedValue
import com.renvolia.framework.mvvvm.view.AIMRadioButton
import colors.ColorParser

fun AIMRadioButton.setCheckedTint(selectedButtonColor: Int?, unselectedButtonColor: Int?) {
    // Both colours are required, because the state list needs one colour for each state.
    if (selectedButtonColor != null && unselectedButtonColor != null) {
        // The negated state_checked attribute matches the unchecked state. Unchecked shows
        // unselectedButtonColor and checked shows selectedButtonColor.
        setSupportButtonTintList(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(
                    unselectedButtonColor,
                    selectedButtonColor
                )
            )
        )
    }
}

fun AIMRadioButton.setTextColorFromString(textColor: String?) {
    if (textColor != null) {
        setTextColor(ColorParser.parseColor(textColor))
    }
}

fun AIMRadioButton.setCheckedTintFromStrings(
    selectedButtonColor: String?,
    unselectedButtonColor: String?
) {
    // Both strings must be present before either is parsed, so a single colour never reaches
    // setCheckedTint.
    if (selectedButtonColor != null && unselectedButtonColor != null) {
        setCheckedTint(
            ColorParser.parseColor(selectedButtonColor),
            ColorParser.parseColor(unselectedButtonColor)
        )
    }
}

fun AIMRadioButton.setTextSizeSp(textSize: Float?) {
    if (textSize != null) {
        // The size is read as scaled pixels, so it follows the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}
