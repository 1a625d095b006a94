package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Bitmap helpers for the player notification's large image.
 */
object BitmapUtils {

    /** The bitmap scaled to [width] x [height] (the same bitmap when it has that size already). */
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        if (bitmap.width == width && bitmap.height == height) return bitmap
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** A small bitmap filled with the colour resource [color]. */
    fun createColorBitmap(@ColorRes color: Int, context: Context): Bitmap? {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(ContextCompat.getColor(context, color))
        return bitmap
    }

    /** Writes [bitmap] as a PNG to the app's cache (images/shared_image.png); the file, or null when it could not be written. */
    fun saveToFile(bitmap: Bitmap, context: Context): File? {
        val folder = File(context.cacheDir, "images")
        if (!folder.isDirectory && !folder.mkdirs()) return null
        val file = File(folder, "shared_image.png")
        return try {
            FileOutputStream(file).use { out -> if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) file else null }
        } catch (e: java.io.IOException) {
            null
        }
    }
}
