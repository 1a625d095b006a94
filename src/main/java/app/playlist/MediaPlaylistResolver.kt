/*
 * Turns a media request into a resolved playlist, or null when it cannot be resolved. A resolver
 * from the interceptor, when one is supplied, wins and its result is returned directly. Otherwise
 * the url may be rewritten by the transformer, parsed as a URL, and its extension selects the
 * parser. Every resolver gets the same quality flag, mime type, persistence flag, extras and
 * scope.
 */
package app.playlist

import app.media.MediaRequest
import app.media.MediaResolverFactory
import app.media.ResolvedMediaList
import app.media.UrlResolver
import app.playlist2.PlaylistLoader
import kotlinx.coroutines.CoroutineScope
import logging.logWarning
import pls.PlsParser
import playlist.M3uParser
import util.hasExtension
import java.net.MalformedURLException
import java.net.URL

/**
 * Resolves this MediaRequest into a playlist, choosing the parser from the url's type
 */
suspend fun MediaRequest.resolve(
    isHQ: Boolean,
    interceptor: MediaResolverFactory?,
    mediaURLTransformer: UrlResolver?,
    parentScope: CoroutineScope
): ResolvedMediaList? {
    // Stays null unless a parser below runs, so a missing mediaUrl or a malformed url ends in a
    // null result.
    var mediaList: ResolvedMediaList? = null
    val url = mediaUrl
    url?.let {
        // first, check if the interceptor provides a resolver
        interceptor?.createResolver(this)?.let {
            // This return leaves the whole function from inside the inline let. The interceptor's
            // resolver gets the original url, and the transformer and extension parsers are
            // skipped.
            return it.resolve(
                isHQ,
                url,
                mimeType,
                shouldPersistPlaybackPosition(),
                extras, parentScope
            )
        }
        // apply the custom url transformer, if any
        val finalUrl = mediaURLTransformer?.resolveUrl(url, this)?: url
        // The try expression turns a malformed url into null after logging a warning, so no parser
        // is chosen.
        val urlObject: URL? = try {
            URL(finalUrl)
        } catch (e: MalformedURLException) {
            logWarning(this, e, "Error parsing playlist url $url")
            null
        }
        urlObject?.let { urlP ->
            mediaList = when {
                urlP.hasExtension("m3u8") -> {
                    PlaylistLoader().resolve(
                        isHQ,
                        finalUrl,
                        mimeType,
                        shouldPersistPlaybackPosition(),
                        extras, parentScope
                    )
                }
                urlP.hasExtension("m3u") -> {
                    M3uParser().resolve(
                        isHQ,
                        finalUrl,
                        mimeType,
                        shouldPersistPlaybackPosition(),
                        extras, parentScope
                    )
                }
                urlP.hasExtension("pls") -> {
                    PlsParser().resolve(
                        isHQ,
                        finalUrl,
                        mimeType,
                        shouldPersistPlaybackPosition(),
                        extras, parentScope
                    )
                }
                else -> {
                    // Any other extension, or none at all, falls back to PlaylistLoader, the same
                    // resolver used for m3u8.
                    PlaylistLoader().resolve(
                        isHQ,
                        finalUrl,
                        mimeType,
                        shouldPersistPlaybackPosition(),
                        extras, parentScope
                    )
                }
            }
        }
    }
    return mediaList
}
