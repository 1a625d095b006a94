/*
 * Result of resolving a request: a URI, a MIME type and whether it streams.
 */
package app.media

import android.net.Uri

interface ResolvedMedia : PlaybackBearer {
    val mimeType: String?
    val uri: Uri?
    val isStreaming: Boolean
}
