/*
 * Copies the display fields of any TrackType into a serializable snapshot for storing as a
 * favourite, passing the source's theId to Service2 only when the source is itself a Service2 and
 * null otherwise.
 */
package favourites

import com.renvolia.templateapp.core.tracks.TrackStatus
import com.renvolia.templateapp.core.tracks.TrackType
import java.io.Serializable
import media.Service2

class FavouriteTrack(nowPlayingTrack: TrackType) : Service2((nowPlayingTrack as? Service2)?.theId),
        TrackType, Serializable {

    override var title: String? = nowPlayingTrack.title
    override var artist: String? = nowPlayingTrack.artist
    override var imageUrl: String? = nowPlayingTrack.imageUrl
    override var previewUrl: String? = nowPlayingTrack.previewUrl
    private var durationMsValue: Long? = nowPlayingTrack.durationMs
    override val durationMs: Long?
        get() {
            // A missing duration reads as 0, so this getter never returns null.
            return durationMsValue ?: 0
        }
    override val endTimeMs: Long? = 0
    override val iTunesTrackUrl: String = ""
    override val startTimeMs: Long? = 0
    override val startTimeStr: String = ""
    /**
     * Every stored favourite reports HISTORY status and empty or zero timing values, whatever the
     * source track had.
     */
    override val status: TrackStatus = TrackStatus.HISTORY
    override val time: String = ""
    override val type: String = ""

}
