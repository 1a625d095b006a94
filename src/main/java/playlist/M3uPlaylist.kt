/*
 * Holds the items an M3U parse produced and exposes them as ResolvedMediaList entries.
 */
package playlist

import app.media.IpBearerTypeWithDefaults
import app.media.ResolvedMediaList
import java.io.Serializable
import java.util.HashMap

class M3uPlaylist : ResolvedMediaList {

    /**
     * Returns items2 itself under the interface's element type, so both properties name the same
     * list and share every change.
     */
    @Suppress("UNCHECKED_CAST")
    override val items: MutableList<IpBearerTypeWithDefaults>
        get() = items2 as MutableList<IpBearerTypeWithDefaults>

    val items2 = mutableListOf<M3UItem>()

    /**
     * As a data class, equals and hashCode cover every constructor property, including streamUrl
     * and the extras map, so they change after setMediaUrl; duration -1 is what the parser stores
     * when none was given or it was not a whole number.
     */
    data class M3UItem(
        private var channelName: String? = null,
        private var duration: Long = -1,
        private var streamUrl: String? = null,
        private var type: String? = null,
        private var logoUrl: String? = null,
        private var groupTitle: String? = null,
        private var dlnaExtras: String? = null,
        private var plugin: String? = null,
        private var persistPlaybackPosition: Boolean = false,
        private var theExtras: HashMap<String, Serializable> = HashMap()
    ) : IpBearerTypeWithDefaults {

        fun setPersistPlaybackPosition(value: Boolean) {
            persistPlaybackPosition = value
        }

        // Stores the resolved stream URL of this item
        fun setMediaUrl(value: String?) {
            streamUrl = value
        }

        override val mediaUrl: String?
            get() = streamUrl

        override val mimeType: String?
            get() = type

        override val extras: HashMap<String, Serializable>
            get() = theExtras

        override fun shouldPersistPlaybackPosition(): Boolean = persistPlaybackPosition

        // Keeps the interface's default behaviour unchanged.
        override fun shouldProducePlaylist(): Boolean {
            return super.shouldProducePlaylist()
        }
    }
}
