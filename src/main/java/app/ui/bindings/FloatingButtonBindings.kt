/*
 * Tints an AIMFloatingActionButton's background and icon from ints or colour strings. A null value
 * leaves the current tint in place.
 */
@file:JvmName("FloatingButtonBindings")

package app.ui.bindings

import android.content.res.ColorStateList
import com.renvolia.framework.mvvvm.view.AIMFloatingActionButton
import colors.ColorParser
import drawable.DrawableTinter

fun AIMFloatingActionButton.setBackgroundTint(backgroundTint: Int?) {
    backgroundTint ?: return
    // valueOf applies the single colour to every state.
    backgroundTintList = ColorStateList.valueOf(backgroundTint)
}

fun AIMFloatingActionButton.setBackgroundTintFromString(backgroundTint: String?) {
    setBackgroundTint(backgroundTint?.let {
        ColorParser.parseColor(it)
    })
}

fun AIMFloatingActionButton.setImageTint(imageTint: Int?) {
    imageTint ?: return
    val srcDrawable = drawable
    // The drawable that the tinter returns is set back as the image. This lets the tint take
    // effect even if it differs from the source.
    val wrappedDrawable = DrawableTinter.tint(srcDrawable, imageTint)
    setImageDrawable(wrappedDrawable)
}
