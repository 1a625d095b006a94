package app.playlist2

import app.media.IpBearerTypeWithDefaults
import app.media.ResolvedMediaList
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

/**
 * Resolves a media url into the list of streams to play. This base loader is used for urls that the player reads
 * itself (HLS .m3u8, direct streams): the list holds the url alone. The playlist parsers extend it.
 */
open class PlaylistLoader {

    open suspend fun resolve(
        isHQ: Boolean,
        input: String,
        defaultMimeType: String?,
        shouldPersistPlaybackPosition: Boolean,
        extras: HashMap<String, Serializable>,
        parentScope: CoroutineScope
    ): ResolvedMediaList? = SingleStream(input, defaultMimeType, shouldPersistPlaybackPosition, extras)

    /**
     * Opens the url, following redirects also where they change protocol (which HttpURLConnection does not).
     * @return the connection to read, or null when the server answers with an error
     */
    protected fun openConnectionFollowingRedirects(url: String): HttpURLConnection? {
        var location = URL(url)
        repeat(MAX_REDIRECTS) {
            val connection = location.openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            when (connection.responseCode) {
                in 200..299 -> return connection
                301, 302, 303, 307, 308 -> {
                    val next = connection.getHeaderField("Location") ?: return null
                    connection.disconnect()
                    location = URL(location, next)
                }
                else -> {
                    connection.disconnect()
                    return null
                }
            }
        }
        return null
    }

    private class SingleStream(
        override val mediaUrl: String?,
        override val mimeType: String?,
        private val persistPlaybackPosition: Boolean,
        override val extras: HashMap<String, Serializable>
    ) : ResolvedMediaList, IpBearerTypeWithDefaults {
        override val items: List<IpBearerTypeWithDefaults>
            get() = listOf(this)

        override fun shouldPersistPlaybackPosition(): Boolean = persistPlaybackPosition
    }

    private companion object {
        const val MAX_REDIRECTS = 5
    }
}
