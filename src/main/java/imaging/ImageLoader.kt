package imaging

import image.request.ImageRequestBuilder
import image.request.ImageRequestProvider

/**
 * Starts image requests through the app's image request factory.
 */
object ImageLoader {

    /** A request for the image at [url], made by [requestProvider]. */
    fun load(url: String, requestProvider: ImageRequestProvider): ImageRequestBuilder<*> =
        requestProvider.getRequest().load(url)
}
