/*
 * Holds the result of PLS parsing: a playlist exposing its mutable track list as read-only media
 * items, and a track whose fields the parser fills in place and maps onto the media item
 * interface.
 */
package pls

import app.media.IpBearerTypeWithDefaults
import app.media.ResolvedMediaList
import java.io.Serializable

data class PLSPlaylistItem(private val trackItems: MutableList<PLSTrackItem>) : ResolvedMediaList {
    override val items: List<IpBearerTypeWithDefaults>
        get() = trackItems

    /**
     * fileLength stays -1 when no valid Length line was seen.
     */
    data class PLSTrackItem(var fileUrl: String? = null,
                              var mType: String? = null,
                              var fileTitle: String? = null,
                              var fileLength: Long = -1L,
                              val persistPlaybackPosition: Boolean = false,
                              val theExtras: HashMap<String, Serializable> = HashMap(),
    ) : IpBearerTypeWithDefaults {
        override val mediaUrl: String?
            get() = fileUrl

        override val mimeType: String?
            get() = mType

        override val extras: HashMap<String, Serializable>
            get() = theExtras

        override fun shouldPersistPlaybackPosition(): Boolean = persistPlaybackPosition
    }
}
