/*
 * A RecyclerView adapter shows at most five YouTube items in one of three layouts, chosen by
 * theme. Each bind gets a VeltaRioYouTubeItemVM, registers this adapter as its navigator, binds
 * the theme and item, and hands it to the holder. openYouTubeItem forwards to the click listener.
 * updateItems diffs only the first five items of the old and new lists. release drops the context,
 * lifecycle owner and listener. After that, clicks are ignored and new bindings get no lifecycle
 * owner.
 */
package app.youtube4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.obtainViewModel
import app.databinding.VeltaRioYouTubeItemBinding as HomeVeltaRioYtItemViewThemeOneBinding
import app.databinding.VeltaRioYouTubeItemBinding3 as HomeVeltaRioYtItemViewThemeThreeBinding
import app.databinding.VeltaRioYouTubeItemBinding4 as HomeVeltaRioYtItemViewThemeTwoBinding
import app.ids.LayoutIds
import app.adapter.BaseAdapter
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.youtube.VeltaRioYouTubeItemVM

class YouTubeBeltAdapter(context: Context?, private  var lifecycleOwner: LifecycleOwner?,
                         private val theme: Startup.LayoutType, private var youTubeItems: List<YouTubeItem>,
                         private val feature: Startup.Station.Feature, listener: OnItemClickListener?
) : BaseAdapter<YouTubeBeltAdapter.ViewHolderBase>(),
    VeltaRioYouTubeItemVM.VeltaRioYouTubeItemNavigator {

    private var context: Context? = context
        /**
         * Nulled by release.
         */
        private set
    private var listener: OnItemClickListener? = listener

    /**
     * The view type is ignored, because every row uses the theme's layout. THEME_THREE and
     * THEME_TWO have their own layouts, and every other theme falls to the theme-one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val inflater = LayoutInflater.from(parent.context)
        return when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                val mBinding = DataBindingUtil.inflate<HomeVeltaRioYtItemViewThemeThreeBinding>(
                    inflater,
                    LayoutIds.home_content_belt_yt_item_view_theme_three, parent, false
                )
                // Giving the binding a lifecycle owner lets LiveData in the bound view model
                // update the views. After release this is null.
                mBinding.setLifecycleOwner(lifecycleOwner)
                ThemeThreeViewHolder(mBinding)
            }
            Startup.LayoutType.THEME_TWO -> {
                val mBinding = DataBindingUtil.inflate<HomeVeltaRioYtItemViewThemeTwoBinding>(
                    inflater,
                    LayoutIds.home_content_belt_yt_item_view_theme_two, parent, false
                )
                mBinding.setLifecycleOwner(lifecycleOwner)
                ThemeTwoViewHolder(mBinding)
            }
            else -> {
                val mBinding = DataBindingUtil.inflate<HomeVeltaRioYtItemViewThemeOneBinding>(
                    inflater,
                    LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_ONE, parent, false
                )
                mBinding.setLifecycleOwner(lifecycleOwner)
                ThemeOneViewHolder(mBinding)
            }
        }
    }

    /**
     * The limit of 5 must equal getItemCount's cap. For example, old 7 items and new 3 are diffed
     * as 5 against 3. The new list is the first argument, matching the callback's parameter order.
     */
    fun updateItems(newList: List<YouTubeItem>) {
        val diffResult = DiffUtil.calculateDiff(
            YouTubeItemDiffCallback(
                newList,
                this.youTubeItems,
                5
            )
        )
        // The list is swapped before the updates are dispatched, so the size and binds the
        // RecyclerView asks for after the notifications match the new data.
        this.youTubeItems = newList
        diffResult.dispatchUpdatesTo(this)
    }

    public override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    /**
     * Position is assumed to be below getItemCount, which is at most 5, so it always indexes
     * inside the list.
     */
    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val item = youTubeItems[position]
        val vm = obtainViewModel(
            this,
            VeltaRioYouTubeItemVM::class
        ) as VeltaRioYouTubeItemVM
        // Registers this adapter as the navigator whose bindViewModel and openYouTubeItem the view
        // model may call.
        vm.setView(this)
        vm.bind(theme, item)
        holder.setViewModel(vm)
    }

    /**
     * Caps the row count at 5. For example, 8 items show 5 rows and 3 items show 3.
     */
    override fun getItemCount(): Int {
        return if (youTubeItems.size < 5) youTubeItems.size else 5
    }

    /**
     * No adapter-level work is needed when a row view model binds.
     */
    override fun bindViewModel(vm: VeltaRioYouTubeItemVM) {}

    override fun openYouTubeItem(youTubeItem: YouTubeItem) {
        // Does nothing once release has cleared the listener.
        listener?.onItemClick(youTubeItem)
    }

    interface OnItemClickListener {
        fun onItemClick(youTubeItem: YouTubeItem)
    }

    /**
     * The common holder type, so onCreateViewHolder can return any theme's holder and
     * onBindViewHolder can set the view model on it.
     */
    abstract class ViewHolderBase(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioYouTubeItemVM>(view)

    class ThemeOneViewHolder(private val binding: HomeVeltaRioYtItemViewThemeOneBinding) : ViewHolderBase(binding.root) {

        /**
         * After the view model is released, any Glide load on the icon is cleared so a recycled
         * row does not show a stale image. The clear is skipped when the activity is destroyed,
         * because Glide refuses to work with a destroyed activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isActivityDestroyed(context)) {
                Glide.with(context)
                    .clear(binding.iconImage)
            }
        }

        override fun setViewModel(vm: VeltaRioYouTubeItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    class ThemeTwoViewHolder(private val binding: HomeVeltaRioYtItemViewThemeTwoBinding) : ViewHolderBase(binding.root) {

        /**
         * Same release sequence as theme one, clearing the thumbnail image instead.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isActivityDestroyed(context)) {
                Glide.with(context)
                    .clear(binding.thumbnailImage)
            }
        }

        override fun setViewModel(vm: VeltaRioYouTubeItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    class ThemeThreeViewHolder(private val binding: HomeVeltaRioYtItemViewThemeThreeBinding) : ViewHolderBase(binding.root) {

        /**
         * Same release sequence, clearing the logo image instead.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isActivityDestroyed(context)) {
                Glide.with(context)
                    .clear(binding.logoImage)
            }
        }

        override fun setViewModel(vm: VeltaRioYouTubeItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }
}
