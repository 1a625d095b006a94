/*
 * Makes an independent copy of a drawable's bitmap, looking inside a TransitionDrawable at its
 * second layer; anything not backed by a BitmapDrawable yields null.
 */
package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

object DrawableCopier {
    private fun copyBitmapDrawable(context: Context, drawable: Drawable): Drawable? {

        val bitmap = when {
            // Layer 1 is the image a TransitionDrawable ends on.
            drawable is TransitionDrawable -> drawable.getDrawable(1)
            else -> drawable
        }.let { if (it is BitmapDrawable) it.bitmap else null }

        if (bitmap != null) {
            val bitmap2 = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable)
            return BitmapDrawable(context.resources, bitmap2)
        } else {
            return null
        }
    }

    /**
     * GlideImageRequest passes the returned copy to Glide as a load placeholder, and a null result
     * means no placeholder.
     */
    fun copyDrawable(context: Context, drawable: Drawable): Drawable? {
        return copyBitmapDrawable(context, drawable)
    }
}
