package app.youtube4

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.youtube.YouTubeItem

/**
 * Diff callback for calculating if youtube items are the same between versions, only considers the first maxSize items
 */
class YouTubeItemDiffCallback(private val newYTItems: List<YouTubeItem>, private val oldYTItems: List<YouTubeItem>, private val maxSize: Int) : DiffUtil.Callback() {
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return b(oldItemPosition, newItemPosition)
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldYTItems[oldItemPosition].getItem().getId() == newYTItems[newItemPosition].getItem().getId()
    }

    override fun d(): Int {
        return if (newYTItems.size < maxSize) newYTItems.size else maxSize
    }

    override fun e(): Int {
        return if (oldYTItems.size < maxSize) oldYTItems.size else maxSize
    }
}
