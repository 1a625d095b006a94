package app.playlist

import app.media.IpBearerTypeWithDefaults
import app.media.MediaRequest
import app.media.MediaResolverFactory
import app.media.ResolvableSource
import app.media.ResolvedMediaList
import app.media.UrlResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logWarning
import util.asyncTask

/**
 * Helper class to deal with media sources that resolve as a playlist
 */
class PlaylistHelper() {
    private var index = 0
    private var playlist: List<IpBearerTypeWithDefaults>? = null

    /**
     * Parse (if required) and prepare the playlist for this stream
     */
    fun generatePlaylistForStream(
        stream: MediaRequest,
        source: ResolvableSource,
        callback: Callback,
        interceptor: MediaResolverFactory?,
        mediaURLTransformer: UrlResolver?
    ) {
        // Only the position is reset here. The previous playlist is replaced only after the new
        // one resolves.
        index = 0

        // The callback is invoked from the main dispatcher after the child task completes.
        CoroutineScope(Dispatchers.Main).launch {
            // Resolved in a child task, then read once the task has finished
            var parsedPlaylist: ResolvedMediaList? = null
            try {
                asyncTask(this) {
                    // HQ is requested only when the stream being resolved is the source's fallback
                    // request.
                    parsedPlaylist = stream.resolve(
                        stream == source.getFallbackRequest(),
                        interceptor,
                        mediaURLTransformer,
                        this
                    )
                }.await()

                // A null result clears the playlist, so nextStream returns null until a later
                // resolution succeeds.
                playlist = parsedPlaylist?.items
                // A null result is reported as an exception, and null is still passed as the list.
                callback.onResult(parsedPlaylist, if (parsedPlaylist == null) Exception("Playlist for url (${stream.mediaUrl}) cannot be null") else null)
            } catch (e: Exception) {
                logWarning(this, e, "Error parsing playlist for $stream")
                callback.onResult(null, e)
            }
        }
    }

    /**
     * Get next stream to play from the local playlist.
     * @return stream or null if nothing is found
     */
    fun nextStream(): MediaRequest? {
        // A missing playlist counts as size zero. Past the end, every call returns null until
        // reset or a new playlist.
        if (index >= (playlist?.size ?: 0)) return null
        val newStream = playlist?.get(index)
        index++
        return newStream
    }

    /**
     * Reset local playlist for next stream.
     */
    fun reset() {
        index = 0
    }

    /**
     * Callback that gets called after playlist is prepared and ready
     */
    interface Callback {
        /**
         * Called after playlist is prepared and ready
         */
        fun onResult(
            playlist: ResolvedMediaList?,
            exception: Throwable?
        )
    }
}
