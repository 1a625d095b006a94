/*
 * Returns a fresh GlideImageRequest on each call, so builders never share state.
 */
package app.imageload

import image.request.ImageRequestProvider

class ImageRequestFactory : ImageRequestProvider {

    override fun getRequest(): GlideImageRequest {
        return GlideImageRequest()
    }

}
