/*
 * Creates a MediaResolver suited to a given MediaRequest.
 */
package app.media

interface MediaResolverFactory {
    fun createResolver(bearer: MediaRequest): MediaResolver
}
