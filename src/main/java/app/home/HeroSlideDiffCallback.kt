/*
 * Tells DiffUtil how two lists of hero slides differ by matching ids, so a slide that changes
 * under the same id is not reported as changed.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.startup.Startup

/**
 * The new list comes first and the old list second, so callers must pass them in this order.
 */
class HeroSlideDiffCallback(
    private val newSlides: List<Startup.Station.Feature.HeroSlide>,
    private val oldSlides: List<Startup.Station.Feature.HeroSlide>,
): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldSlides.size

    override fun getNewListSize(): Int = newSlides.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldSlides[oldItemPosition].id == newSlides[newItemPosition].id

    // Contents are compared by id, the same way as items.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)
}
