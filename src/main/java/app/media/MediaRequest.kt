/*
 * Playback request with a media URL, MIME type and serializable extras; it asks for a playlist
 * unless overridden.
 */
package app.media

import java.io.Serializable
import java.util.HashMap

interface MediaRequest : PlaybackBearer {
    val extras: HashMap<String, Serializable>
    val mediaUrl: String?
    val mimeType: String?
    fun shouldProducePlaylist(): Boolean = true
}
