package app.player3

import android.os.Bundle
import app.media.MediaRequest
import java.io.Serializable

/**
 * A live station for the Triton player: its SDK settings [args] name either the station's Triton mount or the
 * stream URL with its mime type and transport. The SDK resolves the stream itself, so no playlist is made first.
 */
open class TritonLiveRequest(private val args: Bundle) : MediaRequest, TritonPlayerConfigHolder {

    override val settings: Bundle get() = args

    override val extras: HashMap<String, Serializable> = hashMapOf()

    override val mediaUrl: String? get() = args.getString("stream_url")

    override val mimeType: String? get() = args.getString("mime_type")

    override fun shouldProducePlaylist(): Boolean = false

    override fun shouldPersistPlaybackPosition(): Boolean = false

    override fun toString(): String = "TritonLiveRequest(${mediaUrl ?: args.getString("station_mount")})"
}
