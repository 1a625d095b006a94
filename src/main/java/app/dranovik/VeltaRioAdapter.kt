/*
 * Feeds a RecyclerView belt of ODItem rows, capped at five, using one of three data-binding
 * layouts chosen by layoutType. onCreateViewHolder inflates the layout and wraps it in the
 * matching holder. onBindViewHolder obtains a VeltaRioODItemVM for each row and hands it to the
 * holder. submitItems swaps the list through DiffUtil. Holders clear their Glide thumbnail when
 * their view model is released, and release drops the stored context and lifecycle owner, after
 * which new bindings get no lifecycle owner.
 */
package app.dranovik

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.obtainViewModel
import download.DownloadManager2
import app.ids.LayoutIds
import media.PlaybackController
import app.adapter.BaseAdapter
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.VeltaRioODItemBinding as HomeVeltaRioOdItemViewThemeOneBinding
import app.databinding.VeltaRioOdItemBinding as HomeVeltaRioOdItemViewThemeThreeBinding
import app.databinding.VeltaRioODItemBinding2 as HomeVeltaRioOdItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM

class VeltaRioAdapter(
    context: Context?, lifecycleOwner: LifecycleOwner?, private val layoutType: Startup.LayoutType,
    private var items: List<ODItem>,
    private var downloadManager: DownloadManager2,
    private var player: PlaybackController,
    private var feature: Startup.Station.Feature
) : BaseAdapter<VeltaRioAdapter.BaseViewHolder>() {

    private var context: Context? = context
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    /**
     * viewType is ignored, so every row of one adapter uses the same layout; THEME_THREE and
     * THEME_TWO get their own layouts and every other layout type falls back to theme one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (layoutType) {
            Startup.LayoutType.THEME_THREE -> {
                // The cast assumes this layout id inflates to this binding class; a mismatched id
                // fails here with a ClassCastException.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater,
                    LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_THREE,
                    parent,
                    false
                ) as HomeVeltaRioOdItemViewThemeThreeBinding
                // A lifecycle owner lets LiveData used in the layout update the views; after
                // release it is null.
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }

            Startup.LayoutType.THEME_TWO -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater,
                    LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_TWO,
                    parent,
                    false
                ) as HomeVeltaRioOdItemViewThemeTwoBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }

            else -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    layoutInflater,
                    LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_ONE,
                    parent,
                    false
                ) as HomeVeltaRioOdItemViewThemeOneBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    fun submitItems(newItems: List<ODItem>) {
        // Both lists are capped at five, matching getItemCount, so going from 7 items to 3
        // compares 5 old rows with 3 new ones.
        val diffUtilResult =
            DiffUtil.calculateDiff(ItemDiffCallback(newItems, this@VeltaRioAdapter.items, 5))
        // The list is replaced before dispatching, so rebinds triggered by the update read the new
        // items at their positions.
        this@VeltaRioAdapter.items = newItems
        diffUtilResult.dispatchUpdatesTo(this@VeltaRioAdapter)
    }

    /**
     * Only the adapter's references are dropped; existing bindings keep the lifecycle owner they
     * were given.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        items[position].also { item ->
            val itemViewModel = obtainViewModel(this@VeltaRioAdapter, VeltaRioODItemVM::class)
            // The view model receives the whole list, not just the five shown rows.
            itemViewModel.bind(layoutType, item, items, feature)
            holder.setViewModel(itemViewModel)
        }
    }

    // The belt shows at most five items.
    override fun getItemCount(): Int {
        return if (items.size < 5) items.size else 5
    }

    abstract class BaseViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<VeltaRioODItemVM>(view)

    class ThemeOneViewHolder(private val binding: HomeVeltaRioOdItemViewThemeOneBinding) :
        BaseViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioODItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * Clearing the thumbnail stops a recycled row from loading or showing the previous item's
         * image. The clear is skipped once the holder's activity is destroyed, since Glide.with
         * rejects a destroyed activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isActivityDestroyed(context))
                Glide.with(context).clear(binding.thumbnailImage)
        }
    }

    class ThemeTwoViewHolder(private val binding: HomeVeltaRioOdItemViewThemeTwoBinding) :
        BaseViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioODItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * This is the same clean-up as theme one, but on this binding's thumbnail view.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isActivityDestroyed(context))
                Glide.with(context).clear(binding.thumbnail)
        }
    }

    class ThemeThreeViewHolder(private val binding: HomeVeltaRioOdItemViewThemeThreeBinding) :
        BaseViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioODItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * This is the same clean-up as theme two.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isActivityDestroyed(context))
                Glide.with(context).clear(binding.thumbnail)
        }
    }
}
