package app.image2

import app.imageload.ImageRequestFactory
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as LoadedImage
import image.request.ImageRequestBuilder

/**
 * Creates an image request for this image url
 *
 * @receiver the image url as String
 */
fun String.loadImage(factory: ImageRequestFactory): ImageRequestBuilder<LoadedImage> {
    // The receiver string is passed to the factory unchanged; no url validation happens here.
    val imageLoader: ImageRequestBuilder<LoadedImage> = loadImageFromUrl(this, factory)
    return imageLoader
}

/**
 * Creates an image request for the given image url using the factory's request manager
 */
fun loadImageFromUrl(
    imageUrl: String,
    factory: ImageRequestFactory
): ImageRequestBuilder<LoadedImage> {
    // An empty or malformed url is handed to load as is.
    return factory.getRequest().load(imageUrl)
}
