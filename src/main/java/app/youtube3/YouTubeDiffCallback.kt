/*
 * Tells DiffUtil how two YouTube item lists differ by matching entries on their video ID; the
 * constructor takes the new list first. Content equality reuses the ID check, so an item whose ID
 * is unchanged but whose other fields changed produces no change event.
 */
package app.youtube3

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.youtube.YouTubeItem

class YouTubeDiffCallback(private val newItems: List<YouTubeItem>,
                          private val oldItems: List<YouTubeItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].item.videoId == newItems[newItemPosition].item.videoId
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

}
