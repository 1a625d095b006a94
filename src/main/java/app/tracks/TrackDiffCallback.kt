package app.tracks

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.tracks.NowPlaying

/**
 * The argument order is new list first, then old list.
 */
class TrackDiffCallback(
    private val newTracks: List<NowPlaying>,
    private val oldTracks: List<NowPlaying>
) : DiffUtil.Callback() {

    // Size of the old list
    override fun getOldListSize(): Int {
        return oldTracks.size
    }

    // Size of the new list
    override fun getNewListSize(): Int {
        return newTracks.size
    }

    // Uses the same title, artist and start time check as b
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents count as equal whenever the items match. So a matched row is never rebound when
        // only fields other than title, artist and start time change.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    // Items match when title, artist and start time are equal
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTracks[oldItemPosition].getTrackTitle() == newTracks[newItemPosition].getTrackTitle() &&
                oldTracks[oldItemPosition].getTrackArtist() == newTracks[newItemPosition].getTrackArtist() &&
                oldTracks[oldItemPosition].startTimeMs == newTracks[newItemPosition].startTimeMs
    }
}
