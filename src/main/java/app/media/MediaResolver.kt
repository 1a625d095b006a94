/*
 * Suspends while turning an input string into a ResolvedMediaList, using a quality flag, a default
 * MIME type, a position-persistence flag, extras and the caller's scope.
 */
package app.media

import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope

interface MediaResolver {
    suspend fun resolve(
        isHQ: Boolean,
        input: String,
        defaultMimeType: String?,
        shouldPersistPlaybackPosition: Boolean,
        extras: HashMap<String, Serializable>,
        parentScope: CoroutineScope
    ): ResolvedMediaList
}
