/*
 * Image and tint binding adapters for AIMImageButton. Colour strings go through ColorParser, and
 * null inputs are ignored. The bottom functions are aliases that forward to these same setters, so
 * a change to a base setter affects each alias.
 */
@file:JvmName("ImageButtonBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMImageButton
import colors.ColorParser
import drawable.DrawableTinter

fun AIMImageButton.setImageTintFromString(color: String?) {
    if (color != null) {
        setImageTint(ColorParser.parseColor(color))
    }
}

fun AIMImageButton.setImageResourceId(resId: Int?) {
    if (resId != null) {
        setImageResource(resId)
    }
}

fun AIMImageButton.setImageTint(color: Int?) {
    color ?: return
    val srcDrawable = drawable
    // The tint is applied to the current drawable, so it must be set after the image resource.
    DrawableTinter.tint(srcDrawable, color)
}

/**
 * The aliases below differ only by name or argument type.
 */
fun AIMImageButton.setTint(color: String?) = setImageTintFromString(color)

fun AIMImageButton.setTint(color: Int?) = setImageTint(color)

fun AIMImageButton.setTintColor(color: Int?) = setImageTint(color)

fun AIMImageButton.setImageResource(resId: Int?) = setImageResourceId(resId)

fun AIMImageButton.setIcon(resId: Int?) = setImageResourceId(resId)
