/*
 * Compares old and new favourite-track lists for DiffUtil by theId alone. Contents count as equal
 * whenever ids match, so a track whose other fields change produces no change notification and its
 * row is not rebound. The constructor takes the new list first.
 */
package app.tracks.adapter

import androidx.recyclerview.widget.DiffUtil
import favourites.FavouriteTrack

class TrackDiffCallback(
    private val newTracks: List<FavouriteTrack>,
    private val oldTracks: List<FavouriteTrack>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldTracks.size
    }

    override fun getNewListSize(): Int {
        return newTracks.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTracks[oldItemPosition].theId == newTracks[newItemPosition].theId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
