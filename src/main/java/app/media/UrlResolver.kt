/*
 * Turns an input media URL into the URL to play, for a given bearer.
 */
package app.media

interface UrlResolver {
    fun resolveUrl(inputMediaURL: String, bearer: PlaybackBearer): String
}
