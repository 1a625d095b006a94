package tint

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints the image of an image view with a colour value; a null colour leaves the image as it is. */
object ImageTintBindingAdapter {

    @JvmStatic
    fun setImageTint(view: ImageView, color: Int?) {
        color ?: return
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }
}
