/*
 * Hands out an image request builder with its transform type left unspecified.
 */
package image.request

interface ImageRequestProvider {
    fun getRequest(): ImageRequestBuilder<*>
}
