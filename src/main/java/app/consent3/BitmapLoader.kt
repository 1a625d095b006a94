/*
 * Loads a bitmap from a URL string and wraps the outcome in a LoadResult. loadResult rejects a
 * blank URL, opens a stream with openStream, then decodes it with decodeBitmap.
 */
package app.consent3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher

class BitmapLoader(coroutineDispatcher: CoroutineDispatcher) : AbstractLoader<Bitmap, BitmapLoader.Param>(coroutineDispatcher) {
    override suspend fun loadResult(param: Param): LoadResult<Bitmap> {
        if (param.url.isBlank()) return LoadResult.error("Url is empty")

        val inputStream = openStream(param.url)
            ?: return LoadResult.error("Unable to load ${param.url}")

        // use closes the stream even if decoding throws, and a null bitmap becomes a decode error.
        val bitmap = inputStream.use { decodeBitmap(it) }
            ?: return LoadResult.error("Unable to decode ${param.url}")

        return LoadResult.success(bitmap)
    }

    fun decodeBitmap(inputStream: InputStream): Bitmap? {
        return BitmapFactory.decodeStream(inputStream)
    }

    fun openStream(url: String): InputStream? {
        return try {
            URL(url).openStream()
        } catch (_: Exception) {
            null
        }
    }

    data class Param(val url: String)
}
