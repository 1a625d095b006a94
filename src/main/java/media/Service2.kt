/*
 * Describes a playable media item: open mutable metadata exposed through SourceManager, plus a map
 * from source type to lists of playable sources. Source pairs a high- and a low-quality
 * MediaRequest with failure, pause and seek flags. OnDemandSource adds an optional resolved local
 * file and defaults to pausable and seekable. Stream and FileStream are the request and
 * resolved-media objects those sources carry.
 */
package media

import android.net.Uri
import app.media.MediaRequest
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.ResolvedMedia
import app.media.SourceType
import media2.isContentUri
import org.json.JSONObject
import player.core.PlayerSourceHandler
import player.core.SourceManager
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import media.PlaybackController as Player
import util.toCacheKey

/**
 * Each interface getter below reads the matching open the* property at call time, so a subclass
 * that overrides those properties, as SimpleService does, changes what id, title and the rest
 * report.
 */
open class Service2(
    open var theId: String? = null,
    open var theImageUrl: String? = null,
    open var theImageErrorUrl: String? = null,
    open var theImageErrorRes: Int? = null,
    open var theTitle: String? = null,
    open var theDescription: String? = null,
    open var theDuration: Long? = -1,
) : SourceManager {

    override var additionalMetaData: JSONObject = JSONObject()

    override val id get() = theId

    override val imageUrl: String?
        get() = theImageUrl

    override val imageErrorUrl: String?
        get() = theImageErrorUrl

    override val imageErrorRes: Int?
        get() = theImageErrorRes

    override val title: String?
        get() = theTitle

    override val description get() = theDescription

    override val duration: Long?
        get() = theDuration

    /**
     * Every instance returns the same Player object as its controller.
     */
    override val player: PlaybackController
        get() = Player

    /**
     * Starts empty for each instance; nothing in this class adds to it.
     */
    override val sources = HashMap<SourceType, MutableList<PlayableSource>>()

    override fun toString(): String {
        return "Service(Title=$title, Description=$theDescription, ImageUrl=$imageUrl, Duration=$theDuration, sources=$sources)"
    }

    /**
     * Defaults to neither pausable nor seekable, and reports type IP.
     */
    open class Source(
        open var hqStream: MediaRequest? = null,
        open var lqStream: MediaRequest? = null,
        open var hasFailed: Boolean = false, open var sourceCanPause: Boolean = false, open var sourceCanSeek: Boolean = false
    ) : PlayerSourceHandler {

        override val canPause: Boolean get() = sourceCanPause
        /**
         * Loading state and pause ability share one flag: setLoading(true) makes canPause true,
         * setLoading(false) makes it false.
         */
        override fun setLoading(isLoading: Boolean) {
            sourceCanPause = isLoading
        }

        fun setCanSeek(canSeek: Boolean) {
            sourceCanSeek = canSeek
        }

        /**
         * Reads the flag setCanSeek writes, so a source marked not seekable also reports itself
         * unavailable.
         */
        override val isAvailable: Boolean get() = sourceCanSeek

        override fun setFailed(failed: Boolean) {
            hasFailed = failed
        }

        override fun hasFailed(): Boolean = hasFailed

        /**
         * The high-quality stream is offered only as the fallback; the low-quality one is the
         * primary request.
         */
        override fun getFallbackRequest(): MediaRequest? {
            return hqStream
        }

        override open fun getRequest(): MediaRequest? {
            return lqStream
        }

        override val type get() = SourceType.IP

        /**
         * Joins the fallback URL, then the primary URL, before toCacheKey: URLs a and b give "ab",
         * and a missing stream or URL adds the text null.
         */
        override val id: String?
            get() = "${getFallbackRequest()?.mediaUrl}${getRequest()?.mediaUrl}".toCacheKey()


        override fun toString(): String {
            return "Source(HqStream=$hqStream, LqStream=$lqStream, hasFailed=$hasFailed)"
        }

        /**
         * Its getters read the open vars at call time, so later assignments show through the
         * MediaRequest interface.
         */
        open class Stream(
            open var theMediaUrl: String? = null,
            open var theMimeType: String? = null,
            open val persistPlaybackPosition: Boolean = false,
            open var theExtras: HashMap<String, Serializable> = hashMapOf(),
        ) : MediaRequest {

            override fun shouldPersistPlaybackPosition(): Boolean {
                return persistPlaybackPosition
            }

            override val mimeType: String?
                get() = theMimeType

            override val mediaUrl: String?
                get() = theMediaUrl

            override val extras: HashMap<String, Serializable>
                get() = theExtras

            override fun toString(): String {
                return "Stream(MediaUrl=$theMediaUrl, MimeType=$theMimeType, Extras=$theExtras)"
            }

        }

    }

    /**
     * Pause and seek default to true here. resolvedMedia reads and writes offlineStream, so both
     * names refer to one value.
     */
    open class OnDemandSource(
        hqStream: MediaRequest? = null, lqStream: MediaRequest? = null,
        var offlineStream: ResolvedMedia? = null,
        hasFailed: Boolean = false, sourceCanPause: Boolean = true, sourceCanSeek: Boolean = true
    ) : Source(hqStream, lqStream, hasFailed, sourceCanPause, sourceCanSeek) {

        override var resolvedMedia: ResolvedMedia?
            get() = offlineStream
            set(value) {
                offlineStream = value
            }
        override val type get() = SourceType.IP_OD

        /**
         * Playback position is persisted by default.
         */
        open class FileStream(
            var fileUri: Uri? = null,
            override var mimeType: String? = null,
            private val persistPlaybackPosition: Boolean = true
        ) : ResolvedMedia {
            override val uri
                get() = fileUri

            // Content URIs are checked by opening them, other URIs by looking for the file.
            override val isStreaming: Boolean
                get() {
                    // With no URI there is nothing to play.
                    val r = fileUri ?: return false

                    return if (isContentUri) {
                        try {
                            // Without a context from Player, a content URI cannot be opened.
                            val context = Player.getContext() ?: return false
                            context.contentResolver.openInputStream(r)
                            true
                        } catch (e: FileNotFoundException) {
                            false
                        }
                    } else {
                        // A URI with no path also counts as missing.
                        File(r.path ?: return false).exists()
                    }
                }

            override fun shouldPersistPlaybackPosition(): Boolean {
                return persistPlaybackPosition
            }

            override fun toString(): String {
                return "FileStream(MediaUrl=$fileUri, MimeType=$mimeType)"
            }

        }

        /**
         * Differs from Stream only in defaulting position persistence to true and in its toString
         * label; its extras always start as a fresh empty map.
         */
        open class OnDemandStream(
            theMediaUrl: String? = null, theMimeType: String? = null,
            persistPlaybackPosition: Boolean = true
        ) : Source.Stream(theMediaUrl, theMimeType, persistPlaybackPosition) {
            override fun toString(): String {
                return "ODStream(MediaUrl=$theMediaUrl, MimeType=$theMimeType, Extras=$theExtras)"
            }

        }
    }


}
