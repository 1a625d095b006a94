/*
 * RecyclerView adapter that shows at most five episodes, using one of three item layouts chosen by
 * the layout theme. onCreateViewHolder inflates the data-bound layout for the theme and wraps it
 * in the matching holder. onBindViewHolder obtains an episode view model, binds it to the theme,
 * episode and feature, and hands it to the holder. Selections come back through onEpisodeSelected
 * and go on to the EpisodeClickListener. updateEpisodes diffs against the old list with
 * EpisodeDiffCallback, capped at the same five items, and release drops the context, lifecycle
 * owner and listener.
 */
package app.schedule3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.adapter.BaseAdapter
import app.controller.obtainViewModel
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isDestroyed2 as isDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.ScheduleEpisodeItemBinding as HomeVeltaRioScheduleItemViewThemeOneBinding
import app.databinding.VeltaRioScheduleEpisodeBinding2 as HomeVeltaRioScheduleItemViewThemeThreeBinding
import app.databinding.VeltaRioScheduleEpisodeBinding4 as HomeVeltaRioScheduleItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM

class EpisodeBeltAdapter(
        private var context: Context?,
        private var lifecycleOwner: LifecycleOwner?,
        private val theme: Startup.LayoutType,
        private var episodes: List<Episode>,
        private val feature: Startup.Station.Feature,
        private var listener: EpisodeClickListener?
) : BaseAdapter<EpisodeBeltAdapter.EpisodeViewHolder>(), VeltaRioScheduleEpisodeVM.Listener {

    companion object {
        /**
         * Cap shared by getItemCount and the diff callback, so both work with the same list
         * length.
         */
        const val MAX_EPISODES = 5
    }

    // base view holder for all themes, each theme subclass holds its own binding
    abstract class EpisodeViewHolder(view: View) :
            BaseRecyclerView.BaseViewHolder<VeltaRioScheduleEpisodeVM>(view)

    // use the respective binding class so variables become available on the view model
    class ThemeThreeViewHolder(private val binding: HomeVeltaRioScheduleItemViewThemeThreeBinding) : EpisodeViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioScheduleEpisodeVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            // Cancels any pending image load into the artwork view so a recycled holder does not
            // keep the previous image; skipped for a destroyed context, which Glide cannot be used
            // with.
            if(!context.isDestroyed()) Glide.with(context).clear(binding.artworkView)
        }
    }

    // use the respective binding class so variables become available on the view model
    class ThemeTwoViewHolder(private val binding: HomeVeltaRioScheduleItemViewThemeTwoBinding) : EpisodeViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioScheduleEpisodeVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if(!context.isDestroyed()) Glide.with(context).clear(binding.imageView)
        }
    }

    // use the respective binding class so variables become available on the view model
    class ThemeOneViewHolder(private val binding: HomeVeltaRioScheduleItemViewThemeOneBinding) : EpisodeViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioScheduleEpisodeVM) {
            super.setViewModel(vm)
            // This layout names its binding variable vm, unlike the other two themes.
            binding.setVm(vm)
        }
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if(!context.isDestroyed()) Glide.with(context).clear(binding.imageView)
        }
    }

    interface EpisodeClickListener {
        fun onEpisodeClick(episode: Episode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        // viewType is ignored because every row uses the same theme; any layout type other than
        // THEME_THREE or THEME_TWO falls back to the theme one layout.
        return when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                val binding = DataBindingUtil.inflate<HomeVeltaRioScheduleItemViewThemeThreeBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.home_content_belt_schedule_item_view_theme_three, parent, false)
                // Lets LiveData in the bound view model update the item view while the owner is
                // active.
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }
            Startup.LayoutType.THEME_TWO -> {
                val binding = DataBindingUtil.inflate<HomeVeltaRioScheduleItemViewThemeTwoBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.home_content_belt_schedule_item_view_theme_two, parent, false)
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<HomeVeltaRioScheduleItemViewThemeOneBinding>(
                        LayoutInflater.from(parent.context),
                        LayoutIds.home_content_belt_schedule_item_view_theme_one, parent, false)
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    // use DiffUtil to update data set with new episodes and efficiently update the UI of the
    // recycler view
    fun updateEpisodes(newList: List<Episode>) {
        // Both lists are capped at MAX_EPISODES; for example, going from 7 to 3 episodes compares
        // 5 old rows with 3 new ones and dispatches 2 removals.
        val diffUtilCallback = EpisodeDiffCallback(newEpisodes = newList, oldEpisodes = episodes, MAX_EPISODES)
        val result = DiffUtil.calculateDiff(diffUtilCallback)
        // replace old episodes with the new episodes
        episodes = newList
        result.dispatchUpdatesTo(this)
    }

    override fun release() {
        // After this, selections are no longer forwarded and newly created bindings get a null
        // lifecycle owner.
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, i: Int) {
        // i stays below getItemCount, so no index above 4 is read even when more episodes are
        // held.
        val item = episodes[i]
        // obtain the episode view model for this adapter
        val vm = this.obtainViewModel(VeltaRioScheduleEpisodeVM::class)
        // The adapter is registered as the view model's view; as its Listener, it receives
        // onEpisodeSelected.
        vm.setView(this)
        vm.bind(theme, item, feature)
        holder.setViewModel(vm)
    }

    /**
     * Left empty because each holder binds its view model itself in setViewModel.
     */
    override fun bindViewModel(vm: VeltaRioScheduleEpisodeVM) {}

    override fun onEpisodeSelected(item: Episode) {
        // A null listener after release means the selection is ignored.
        listener?.onEpisodeClick(item)
    }

    /**
     * For example, 3 episodes give 3 rows and 8 episodes give 5.
     */
    override fun getItemCount(): Int {
        // only return a max of 5 items so we only display a maximum of 5 episodes
        return if(episodes.size < MAX_EPISODES) episodes.size else MAX_EPISODES
    }

}
