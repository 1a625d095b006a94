/*
 * Tells DiffUtil how two news lists differ, over only the first maxSize entries of each. Items
 * match on equal item.guid, and contents use the same test, so changed fields under an unchanged
 * guid are not reported.
 */
package app.news

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.news.NewsItem

class NewsDiffCallback(
        private val newItems: List<NewsItem>,
        private val oldItems: List<NewsItem>,
        private val maxSize: Int
) : DiffUtil.Callback() {

    override fun getNewListSize() = if (newItems.size < maxSize) newItems.size else maxSize

    override fun getOldListSize() = if (oldItems.size < maxSize) oldItems.size else maxSize

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].item.guid == newItems[newItemPosition].item.guid
    }

}
