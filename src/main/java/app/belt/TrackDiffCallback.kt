/*
 * Diffs now-playing track lists for DiffUtil, counting at most maxSize entries of each list. Two
 * tracks count as the same item, and as unchanged, when title, artist and start time all match.
 * The constructor takes the new list before the old one.
 */
package app.belt

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.tracks.NowPlaying

class TrackDiffCallback(
    private val newTracks: List<NowPlaying>,
    private val oldTracks: List<NowPlaying>,
    private val maxSize: Int
) : DiffUtil.Callback() {

    /**
     * With eight old tracks and maxSize 5 this returns 5, so entries past the fifth are never
     * compared.
     */
    override fun getOldListSize(): Int = when {
        oldTracks.size < maxSize -> oldTracks.size
        else -> maxSize
    }

    override fun getNewListSize(): Int = when {
        newTracks.size < maxSize -> newTracks.size
        else -> maxSize
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = oldTracks[oldItemPosition].run {
        when {
            title == newTracks[newItemPosition].title &&
                    artist == newTracks[newItemPosition].artist &&
                    startTimeMs == newTracks[newItemPosition].startTimeMs -> true
            else -> false
        }
    }

    /**
     * Contents are treated as equal whenever identity matches, so a change to any other field
     * raises no change event.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)
}
