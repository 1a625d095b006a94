package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.graphics.drawable.DrawableCompat

/** Tints drawables in place. */
object DrawableTinter {

    /** Returns the tinted drawable (null for none). */
    @JvmStatic
    fun tint(drawable: Drawable?, color: Int): Drawable? {
        drawable ?: return null
        val tinted = drawable.mutate()
        DrawableCompat.setTint(tinted, color)
        return tinted
    }

    /** Sets the drawable's opacity, 0..1. */
    @JvmStatic
    fun applyAlpha(drawable: Drawable, alpha: Float) {
        drawable.mutate().alpha = Math.round(alpha.coerceIn(0f, 1f) * 255)
    }

    /** Tints a copy of the drawable with the colour the map holds for this colour; null when the map holds none. */
    @JvmStatic
    fun tintWithColorMap(drawable: Drawable, color: Int, colorMap: SparseArray<Int>): Drawable? {
        val mapped = colorMap.get(color) ?: return null
        val copy = drawable.constantState?.newDrawable()?.mutate() ?: return null
        DrawableCompat.setTint(copy, mapped)
        return copy
    }

    /** Draws the drawable into a bitmap of its own size (null when it has no size). */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: drawable.bounds.width()
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: drawable.bounds.height()
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
