/*
 * Receives a prefetch result: the loaded drawable on success, or the exception on failure.
 */
package image.request

import android.graphics.drawable.Drawable

interface ImageLoadListener {
    fun onResourceReady(drawable: Drawable): Boolean
    fun onLoadFailed(e: Exception): Boolean
}
