/*
 * Compares YouTube items by videoId for DiffUtil, counting each list only up to maxSize.
 */
package app.youtube4

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.youtube.YouTubeItem

/**
 * Diff callback for calculating if youtube items are the same between versions, only considers the first maxSize items
 */
class YouTubeItemDiffCallback(private val newYTItems: List<YouTubeItem>, private val oldYTItems: List<YouTubeItem>, private val maxSize: Int) : DiffUtil.Callback() {
    /**
     * Contents count as equal whenever the videoIds match, so an item whose other fields change
     * but keeps its videoId produces no change notification.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldYTItems[oldItemPosition].item.videoId == newYTItems[newItemPosition].item.videoId
    }

    /**
     * For example, with maxSize 5, a list of 9 reports 5 and a list of 2 reports 2. Positions past
     * the cap are never compared.
     */
    override fun getNewListSize(): Int {
        return if (newYTItems.size < maxSize) newYTItems.size else maxSize
    }

    override fun getOldListSize(): Int {
        return if (oldYTItems.size < maxSize) oldYTItems.size else maxSize
    }
}
