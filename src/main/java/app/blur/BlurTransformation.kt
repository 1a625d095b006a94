/*
 * Glide transformation that blurs with a horizontal, then a vertical box blur, three rounds in
 * all, writing into a pooled ARGB_8888 bitmap the size of the source. The URL and radius make both
 * the disk cache key and equality, so a cached result is reused only for the same image and
 * radius.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.lang.ref.WeakReference
import java.security.MessageDigest

/** Blurs the loaded image with a box blur of the given radius (three passes, close to a gaussian blur). */
class BlurTransformation(
    private val url: String?,
    private val context: WeakReference<Context>,
    private val radius: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Row-major: pixel (x, y) sits at y * width + x.
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        // With a radius of 0 or less the pixels are copied unchanged.
        if (radius > 0) {
            val buffer = IntArray(pixels.size)
            repeat(3) {
                // Rows first (neighbours 1 apart, rows width apart) into buffer, then columns
                // (neighbours width apart, columns 1 apart) back into pixels, so every round ends
                // in pixels.
                boxBlur(pixels, buffer, width, height, 1, width)
                boxBlur(buffer, pixels, height, width, width, 1)
            }
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** Averages each pixel with its neighbours within the radius along one axis (step apart), line by line. */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val start = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the edges: with radius 2, pixel 0 averages k = 0..2 (n
                // = 3), while an inner pixel averages 5.
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = src[start + k * step]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                    n++
                }
                // Each channel average is truncated by integer division before being packed back.
                dst[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.blur.BlurTransformation:$url:$radius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.url == url && other.radius == radius

    override fun hashCode(): Int = (url?.hashCode() ?: 0) * 31 + radius
}
