package drawable

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a drawable in place with one colour. */
object DrawableTinter {

    @JvmStatic
    fun tint(drawable: Drawable?, color: Int) {
        drawable ?: return
        DrawableCompat.setTint(drawable.mutate(), color)
    }
}
