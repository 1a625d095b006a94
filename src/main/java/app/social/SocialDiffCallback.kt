/*
 * Compares two social item lists for DiffUtil: rows match when their ids are equal, and their
 * contents match when the items are equal as whole objects.
 */
package app.social

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.social.SocialItem

/**
 * Takes the new list first, then the old one.
 */
class SocialDiffCallback(
    private val newItems: List<SocialItem>,
    private val oldItems: List<SocialItem>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int = newItems.size
    override fun getOldListSize(): Int = oldItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }
}
