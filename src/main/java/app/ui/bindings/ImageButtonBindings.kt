package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMImageButton
import color.ColorParser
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
    DrawableTinter.tint(srcDrawable, color)
}
