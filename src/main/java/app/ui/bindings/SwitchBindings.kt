@file:JvmName("SwitchBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMSwitch
import drawable.DrawableTinter

/**
 * A null colour leaves the thumb as it is.
 */
fun AIMSwitch.bindThumbColor(color: Int?) {

    color ?: return

    DrawableTinter.tint(thumbDrawable, color)
}

/**
 * A null colour leaves the track as it is.
 */
fun AIMSwitch.bindTrackColor(color: Int?) {

    color ?: return

    DrawableTinter.tint(trackDrawable, color)
}

/** The switch's text in sp; a size of 0 or less leaves the theme's size. */
fun AIMSwitch.setTextSize(size: Int?) {

    size?.takeIf { it > 0 } ?: return

    // Calls the TextView member, which takes precedence over this extension.
    setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, size.toFloat())
}

/** The switch in the given colour: its thumb and its text. */
fun AIMSwitch.setTextColor(color: Int?) {

    color ?: return

    bindThumbColor(color)
    // The member setTextColor(Int) takes precedence over this extension, so this does not recurse.
    setTextColor(color)
}
