package app.tracks

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.tracks.NowPlaying

class TrackDiffCallback(
    private val newTracks: List<NowPlaying>,
    private val oldTracks: List<NowPlaying>
) : DiffUtil.Callback() {

    // Size of the old list
    override fun e(): Int {
        return oldTracks.size
    }

    // Size of the new list
    override fun d(): Int {
        return newTracks.size
    }

    // Uses the same title, artist and start time check as b
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return b(oldItemPosition, newItemPosition)
    }

    // Items match when title, artist and start time are equal
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTracks[oldItemPosition].trackTitle == newTracks[newItemPosition].trackTitle &&
                oldTracks[oldItemPosition].trackArtist == newTracks[newItemPosition].trackArtist &&
                oldTracks[oldItemPosition].startTimeMs == newTracks[newItemPosition].startTimeMs
    }
}
