/*
 * Describes a fluent image request whose transforms produce type T. Chainable calls such as load,
 * transform, placeholder, fallback, size overrides, tint and alpha return the builder so settings
 * can be stacked. into, preload and prefetch end a request, and prefetch reports through
 * ImageLoadListener. The Unit-returning setters take nullable resource ids, URLs or sizes instead.
 */
package image.request

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes

interface ImageRequestBuilder<T> {
    fun getUri(context: Context, imageUrl: String): Uri?

    fun load(url: String): ImageRequestBuilder<T>
    fun preload(url: String)
    fun into(view: ImageView)

    fun transform(transform: ImageTransform<T>): ImageRequestBuilder<T>
    fun transformCenter(transform: ImageTransform<T>): ImageRequestBuilder<T>

    fun setErrorRes(@DrawableRes res: Int?)
    fun setPlaceholderRes(@DrawableRes res: Int?)
    fun setFallbackRes(@DrawableRes res: Int?)
    fun setResourceUrl(fallbackImage: String?)
    fun setMaxHeight(maxHeight: Int?)

    fun placeholder(resId: Int): ImageRequestBuilder<T>
    fun fallback(url: String): ImageRequestBuilder<T>

    fun overrideWidth(maxWidth: Int): ImageRequestBuilder<T>
    fun overrideHeight(maxHeight: Int): ImageRequestBuilder<T>

    fun tint(color: Int): ImageRequestBuilder<T>
    fun alpha(alpha: Float): ImageRequestBuilder<T>

    fun prefetch(context: Context, result: ImageLoadListener)
}
