package app.player3

import android.os.Bundle
import app.media.MediaRequest
import java.io.Serializable
import java.net.URL
import util.hasExtension

/**
 * A live station for the Triton player: its SDK settings [args] name either the station's Triton mount or the
 * stream URL with its mime type and transport. The SDK resolves a mount or a stream itself; a stream URL that names a
 * playlist (.pls, .m3u) is resolved first, and the SDK plays the streams it lists; so is one with location placeholders.
 */
open class TritonLiveRequest(private val args: Bundle) : MediaRequest, TritonPlayerConfigHolder {

    override val settings: Bundle get() = args

    override val extras: HashMap<String, Serializable> = hashMapOf()

    override val mediaUrl: String? get() = args.getString("stream_url")

    override val mimeType: String? get() = args.getString("mime_type")

    override fun shouldProducePlaylist(): Boolean = mediaUrl?.let { URL(it) }?.run { hasExtension("pls") || hasExtension("m3u") } == true ||
        // a url with the location's placeholders is resolved too: the player's url resolver fills them in
        mediaUrl?.contains(Regex("#LAT#|#LON#")) == true

    override fun shouldPersistPlaybackPosition(): Boolean = false

    override fun toString(): String = "TritonLiveRequest(${mediaUrl ?: args.getString("station_mount")})"
}
