/*
 * Shows YouTube items in a RecyclerView using one of three data-bound row layouts, chosen once
 * from the theme passed in. On each bind, the adapter obtains a YouTubeListItemVM, registers
 * itself as its listener, and binds the theme and item; the holder then pushes the view model into
 * its layout. Selections come back through onItemSelected and go to the click listener. submitList
 * replaces the backing list and dispatches DiffUtil's insert, remove and move events instead of a
 * full refresh. refreshItems clears the context, lifecycle owner and listener.
 */
package app.youtube3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.obtainViewModel
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isDestroyed2
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import app.databinding.YouTubeListItemBinding as YtItemThemeOneBinding
import app.databinding.YouTubeListItemBinding3 as YtItemThemeThreeBinding
import app.databinding.YouTubeListItemBindingBase as YtItemThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM

class YouTubeListAdapter(private var context: Context?,
                         private var lifecycleOwner: LifecycleOwner?,
                         private val theme: Startup.LayoutType,
                         private var youTubeItems: List<YouTubeItem>,
                         private val feature: Startup.Station.Feature,
                         private var listener: ItemClickListener?)
    : BaseRecyclerView.BaseAdapter<YouTubeListAdapter.BaseViewHolder>(),
    YouTubeListItemVM.YouTubeListItemListener {

    /* *** ======================== *** *
     * *** YOUTUBE LIST ITEM LISTENER
     * *** ======================== *** */

    interface ItemClickListener {  fun onItemClick(item: YouTubeItem) }

    /* *** ===================== *** *
     * *** YouTube LIST ITEM ADAPTER
     * *** ===================== *** */

    override fun getItemCount() = youTubeItems.size

    fun submitList(newList: List<YouTubeItem>) {
        // The diff runs on the calling thread against the current list before it is replaced. For
        // example, old [a, b] and new [b, c] by videoId yield removing a and inserting c.
        val result = DiffUtil.calculateDiff(YouTubeDiffCallback(newList, youTubeItems))
        // The list must be swapped before dispatch, because the notify calls make RecyclerView
        // read getItemCount and bind positions from the new list.
        youTubeItems = newList
        result.dispatchUpdatesTo(this)
    }

    /*****************
     *** RECYCLING ***
     *****************/

    override fun refreshItems() {
        // Nothing is reloaded here: after these are cleared, selections are dropped and rows
        // inflated later get no lifecycle owner.
        context = null
        lifecycleOwner = null
        listener = null
    }

    /*************************
     *** BINDINGS + EVENTS ***
     *************************/

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // theme is fixed per adapter, so all rows share one layout and viewType is ignored. Any
        // LayoutType other than THEME_TWO or THEME_THREE falls back to the theme-one layout.
        when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                // theme 3
                val binding =
                    DataBindingUtil.inflate<YtItemThemeThreeBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.ytItemThemeThree, parent, false
                    )
                binding.lifecycleOwner = lifecycleOwner
                return ThemeThreeViewHolder(binding)
            }
            Startup.LayoutType.THEME_TWO -> {
                // theme 2
                val binding =
                    DataBindingUtil.inflate<YtItemThemeTwoBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.ytItemThemeTwo, parent, false
                    )
                binding.lifecycleOwner = lifecycleOwner
                return ThemeTwoViewHolder(binding)
            }
            else -> {
                // theme 1
                val binding =
                    DataBindingUtil.inflate<YtItemThemeOneBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.ytItemThemeOne, parent, false
                    )
                binding.lifecycleOwner = lifecycleOwner
                return ThemeOneViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemToBind = youTubeItems[position]

        // A view model is obtained on every bind, so a rebound recycled holder receives a
        // different instance, given the adapter-wide theme along with the item.
        val itemVM = obtainViewModel(this,
            YouTubeListItemVM::class) as YouTubeListItemVM

        itemVM.setView(this)
        itemVM.bind(theme, itemToBind)

        holder.setViewModel(itemVM)
    }

    /**
     * Left empty; each holder connects its own view model in setViewModel.
     */
    override fun bindViewModel(vm: YouTubeListItemVM) {}

    override fun onItemSelected(item: YouTubeItem) {
        // Silently does nothing once refreshItems has cleared listener.
        listener?.onItemClick(item)
    }

    /*****************
     *** VIEW HOLDERS ***
     *****************/

    abstract class BaseViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<YouTubeListItemVM>(view)

    /**
     * Holder for the default layout, used for every theme not matched in onCreateViewHolder.
     */
    class ThemeOneViewHolder(private val binding: YtItemThemeOneBinding) :
        BaseViewHolder(binding.root) {

        // cleanup
        override fun releaseViewModel() {
            super.releaseViewModel()
            // isDestroyed2 guards Glide.with, which rejects a destroyed activity. The clear stops
            // a pending thumbnail load from landing in a recycled row.
            if (!binding.root.context.isDestroyed2()) Glide.with(binding.root.context)
                .clear(binding.thumbnail)
        }

        // binds the viewModel to the layout via data-binding
        override fun setViewModel(vm: YouTubeListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    class ThemeTwoViewHolder(private val binding: YtItemThemeTwoBinding) :
        BaseViewHolder(binding.root) {

        // cleanup
        override fun releaseViewModel() {
            super.releaseViewModel()
            // Uses the same destroyed-activity guard as ThemeOneViewHolder, applied to this
            // layout's thumbnail.
            if (!binding.root.context.isDestroyed2()) Glide.with(binding.root.context)
                .clear(binding.thumbnail)
        }

        // binds the viewModel to the layout via data-binding
        override fun setViewModel(vm: YouTubeListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    class ThemeThreeViewHolder(private val binding: YtItemThemeThreeBinding) :
        BaseViewHolder(binding.root) {

        // cleanup
        override fun releaseViewModel() {
            super.releaseViewModel()
            // Uses the same guard and clear, applied to the theme-three thumbnail.
            if (!binding.root.context.isDestroyed2()) Glide.with(binding.root.context)
                .clear(binding.thumbnail)
        }

        // binds the viewModel to the layout via data-binding
        override fun setViewModel(vm: YouTubeListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }
}
