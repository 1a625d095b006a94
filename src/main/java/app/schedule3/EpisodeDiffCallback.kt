/*
 * DiffUtil callback comparing two episode lists, each cut to maxSize items. Rows match by seriesId
 * and count as unchanged only when the episodes are equal.
 */
package app.schedule3

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.schedule.Episode

class EpisodeDiffCallback (
    private val newEpisodes: List<Episode>,
    private val oldEpisodes: List<Episode>,
    private val maxSize: Int
) : DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return if(newEpisodes.size < maxSize) newEpisodes.size else maxSize
    }

    override fun getOldListSize(): Int {
        return if(oldEpisodes.size < maxSize) oldEpisodes.size else maxSize
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two episodes of the same series count as the same row, so swapping one for the other
        // shows as a content change.
        return oldEpisodes[oldItemPosition].seriesId ==
                newEpisodes[newItemPosition].seriesId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldEpisodes[oldItemPosition] == newEpisodes[newItemPosition]
    }

}
