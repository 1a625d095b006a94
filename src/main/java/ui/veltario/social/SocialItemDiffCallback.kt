/*
 * Compares two social item lists for DiffUtil, looking only at the first maxSize positions of
 * each. Items count as the same when their ids match and as unchanged when they are equal. Note
 * that the constructor takes the new list before the old one.
 */
package ui.veltario.social

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.social.SocialItem

class SocialItemDiffCallback(private val newItems: List<SocialItem>,
                             private val oldItems: List<SocialItem>,
                             private val maxSize: Int) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * With maxSize 5, a new list of 7 reports 5, so the extra items are ignored.
     */
    override fun getNewListSize() = if (newItems.size < maxSize) newItems.size else maxSize

    override fun getOldListSize() = if (oldItems.size < maxSize) oldItems.size else maxSize
}
