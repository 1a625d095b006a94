/*
 * Tells DiffUtil how two ODItem lists differ, comparing items by guid and looking only at the
 * first maxSize entries of each list.
 */
package app.dranovik

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.od.ODItem

class ItemDiffCallback(
    private val newItems: List<ODItem>,
    private val oldItems: List<ODItem>,
    private val maxSize: Int
) : DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        // Caps the size, so 8 items with maxSize 5 gives 5, and 3 items gives 3.
        return if (newItems.size < maxSize) newItems.size else maxSize
    }

    override fun getOldListSize(): Int {
        return if (oldItems.size < maxSize) oldItems.size else maxSize
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching guids count as unchanged content as well.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].guid == newItems[newItemPosition].guid
    }
}
