/*
 * Compares old and new on-demand lists for DiffUtil using only guid. It treats equal guids as
 * equal contents too, so a row keeping its guid is not rebound by the diff.
 */
package app.ondemand

import androidx.recyclerview.widget.DiffUtil

import com.renvolia.templateapp.core.od.ODItem

// -----------------------------------------------------------------------------------------------------------
// DiffUtil callback used when replacing items with an updated list
// -----------------------------------------------------------------------------------------------------------
class OnDemandDiffCallback(private val newItems: List<ODItem>, private val oldItems: List<ODItem>) :
    DiffUtil.Callback() {

    /**
     * Other field changes, such as title or date, are ignored when the guid matches.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].guid == newItems[newItemPosition].guid

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

}
