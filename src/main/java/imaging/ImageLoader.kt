package imaging

import image.request.ImageRequestBuilder
import image.request.ImageRequestProvider

/**
 * Starts an image request for a url with the app's image request provider.
 */
object ImageLoader {
    fun load(url: String, provider: ImageRequestProvider): ImageRequestBuilder<*> = provider.getRequest().load(url)
}
