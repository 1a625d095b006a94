/*
 * Yields a transform value of type T for a request, or null when there is none.
 */
package image.request

interface ImageTransform<T> {
    fun transform(): T?
}
