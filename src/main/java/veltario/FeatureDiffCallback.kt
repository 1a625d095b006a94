/*
 * Tells DiffUtil how two feature lists differ by comparing feature ids. Contents count as equal
 * whenever ids match, so a feature whose other fields change under the same id produces no change
 * notification. The constructor takes the new list first, then the old one.
 */
package veltario

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.startup.Startup

class FeatureDiffCallback(
        private val newFeatures: List<Startup.Station.Feature>,
        private val oldFeatures: List<Startup.Station.Feature>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldItemPosition, newItemPosition)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldFeatures[oldItemPosition].id == newFeatures[newItemPosition].id

    override fun getNewListSize(): Int {
        return newFeatures.size
    }

    override fun getOldListSize(): Int {
        return oldFeatures.size
    }

}
