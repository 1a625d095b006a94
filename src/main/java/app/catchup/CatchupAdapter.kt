/*
 * Feeds up to five catch-up episodes into a list, using one of three themed item layouts chosen
 * once from the constructor's theme. For each row, onBindViewHolder obtains a
 * VeltaRioCatchupItemVM, makes the adapter its view, binds the episode and feature, and hands the
 * model to the themed view holder, which sets it on its data binding. Taps come back through
 * openEpisode and go on to the listener. After release drops the context, lifecycle owner and
 * listener, opens are ignored and newly created bindings get no lifecycle owner.
 */
package app.catchup

import app.adapter.BaseAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.databinding.VeltaRioCatchupItemBinding as HomeVeltaRioCatchupItemViewThemeOneBinding
import app.databinding.VeltaRioCatchupItemBinding3 as HomeVeltaRioCatchupItemViewThemeThreeBinding
import app.databinding.VeltaRioCatchupItemBinding5 as HomeVeltaRioCatchupItemViewThemeTwoBinding
import app.ids.LayoutIds
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed as isContextDestroyed

/**
 * Implements the catch-up item view model's view interface, so the adapter itself receives the
 * episode opens raised by every row.
 */
class CatchupAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private var catchupItems: List<Episode>,
    private val feature: Startup.Station.Feature,
    private var listener: OnEpisodeClickListener?
) : BaseAdapter<CatchupAdapter.CatchupViewHolder>(), VeltaRioCatchupItemVM.CatchupItemView {

    /**
     * Common base so the adapter can hold any themed holder; the subclasses differ only in binding
     * type and in which image view they clear on release.
     */
    abstract class CatchupViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioCatchupItemVM>(view)

    class ThemeOneCatchupViewHolder(private val binding: HomeVeltaRioCatchupItemViewThemeOneBinding) :
        CatchupViewHolder(binding.root) {

        /**
         * Cancels any pending Glide load on the episode image when the row is released. It is
         * skipped once the activity behind the context is gone, because Glide.with rejects a
         * destroyed activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isContextDestroyed(context)) {
                Glide.with(context).clear(binding.episodeImage)
            }
        }

        /**
         * Runs the base handling first, then sets the model on the layout binding so the layout's
         * expressions read this episode.
         */
        override fun setViewModel(vm: VeltaRioCatchupItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    class ThemeTwoCatchupViewHolder(private val binding: HomeVeltaRioCatchupItemViewThemeTwoBinding) :
        CatchupViewHolder(binding.root) {

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isContextDestroyed(context)) {
                Glide.with(context).clear(binding.iconImage)
            }
        }

        override fun setViewModel(vm: VeltaRioCatchupItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    class ThemeThreeCatchupViewHolder(private val binding: HomeVeltaRioCatchupItemViewThemeThreeBinding) :
        CatchupViewHolder(binding.root) {

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isContextDestroyed(context)) {
                Glide.with(context).clear(binding.thumbnail)
            }
        }

        override fun setViewModel(vm: VeltaRioCatchupItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    /**
     * viewType is not consulted: every row in one adapter uses the single layout picked by theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (theme) {
            Startup.LayoutType.THEME_TWO -> {
                val binding = DataBindingUtil.inflate<HomeVeltaRioCatchupItemViewThemeTwoBinding>(
                    inflater,
                    LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_TWO,
                    parent, false
                ) as HomeVeltaRioCatchupItemViewThemeTwoBinding
                // Set so LiveData used in the layout's expressions is observed under the host's
                // lifecycle; after release this is null for new holders.
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoCatchupViewHolder(binding)
            }
            Startup.LayoutType.THEME_THREE -> {
                val binding = DataBindingUtil.inflate<HomeVeltaRioCatchupItemViewThemeThreeBinding>(
                    inflater,
                    LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_THREE,
                    parent, false
                ) as HomeVeltaRioCatchupItemViewThemeThreeBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeCatchupViewHolder(binding)
            }
            else -> {
                // THEME_ONE and any other layout type fall back to the theme one layout.
                val binding = DataBindingUtil.inflate<HomeVeltaRioCatchupItemViewThemeOneBinding>(
                    inflater,
                    LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_ONE,
                    parent, false
                ) as HomeVeltaRioCatchupItemViewThemeOneBinding
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneCatchupViewHolder(binding)
            }
        }
    }

    /**
     * Only drops references. The episode list and item count are untouched, so rows stay, but
     * openEpisode no longer reaches anyone.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    /**
     * i stays below five because getItemCount caps the count at or under the list size, so the
     * lookup never passes the list's end.
     */
    override fun onBindViewHolder(holder: CatchupViewHolder, i: Int) {
        val episode = catchupItems[i]
        // The model gets its view and data before the holder attaches it, so the layout first
        // renders with this episode.
        val vm = obtainViewModel<VeltaRioCatchupItemVM>(this, VeltaRioCatchupItemVM::class)
        vm.setView(this)
        vm.bind(episode, feature)
        holder.setViewModel(vm)
    }

    /**
     * Left empty because each holder's setViewModel attaches the model to its binding.
     */
    override fun bindViewModel(vm: VeltaRioCatchupItemVM) {}

    /**
     * Forwards only while a listener is set; after release the null listener turns this into a
     * no-op.
     */
    override fun openEpisode(item: Episode) {
        listener?.onEpisodeClick(item)
    }

    override fun getItemCount(): Int {
        // Shows at most five episodes: eight episodes give 5 rows, three give 3, an empty list
        // gives 0.
        return if (catchupItems.size < 5) catchupItems.size else 5
    }

    /**
     * Implemented by the host to react when a catch-up row is opened; receives the episode from
     * the bound list.
     */
    interface OnEpisodeClickListener {
        fun onEpisodeClick(episode: Episode)
    }
}
