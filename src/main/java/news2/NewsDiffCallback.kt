/*
 * Tells DiffUtil how NewsAdapter's old and new row lists relate, matching rows by the guid of
 * their wrapped item.
 */
package news2

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.news.NewsItem

class NewsDiffCallback(
    private val newItems: List<NewsItem>, private val oldItems: List<NewsItem>
) : DiffUtil.Callback() {

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].item.guid == newItems[newItemPosition].item.guid
    }

    /**
     * Contents count as equal whenever the guids match, so a kept row may move but is not rebound
     * even if its other fields changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

}
