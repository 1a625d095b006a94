/*
 * Shows a fixed list of episodes as RecyclerView rows, one data-bound row per episode.
 * onCreateViewHolder inflates the row binding and ties it to the lifecycle owner. onBindViewHolder
 * obtains a ScheduleEpisodeListItemVM, makes this adapter its listener, binds the episode and
 * feature, and hands it to the holder. Row taps return through onEpisodeOpened and go on to the
 * EpisodeClickListener. After refreshItems, taps are dropped and new rows get no lifecycle owner.
 */
package app.schedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.ids.LayoutIds
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.ScheduleEpisodeListItemBinding
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeListItemVM
import app.ui.bindings.BaseRecyclerView
import app.ui.isDestroyed2

class EpisodeListAdapter(
    private var context: Context?,
    private var strings: Languages.Language.Strings,
    private var lifecycleOwner: LifecycleOwner?,
    private var episodes: List<Episode>,
    private var listener: EpisodeClickListener?,
    private val feature: Startup.Station.Feature
) : BaseRecyclerView.BaseAdapter<EpisodeListAdapter.EpisodeViewHolder>(),
    ScheduleEpisodeListItemVM.Listener {

    /**
     * Implemented by the host to receive the episode behind a tapped row.
     */
    interface EpisodeClickListener {
        fun onEpisodeClick(episode: Episode)
    }

    abstract class EpisodeViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<ScheduleEpisodeListItemVM>(view)

    class EpisodeItemViewHolder(private val binding: ScheduleEpisodeListItemBinding) :
        EpisodeViewHolder(binding.root) {
        /**
         * Clearing the thumbnail cancels pending image loads, so a recycled row cannot later show
         * the previous episode's picture.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            // Glide must not be called with a destroyed activity's context
            if (!ctx.isDestroyed2()) Glide.with(ctx).clear(binding.thumbnail)
        }

        override fun setViewModel(vm: ScheduleEpisodeListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ScheduleEpisodeListItemBinding>(
            inflater,
            LayoutIds.schedule_episode_item,
            parent,
            false
        )
        // Lets LiveData in the row's view model update the views; this is null for rows created
        // after refreshItems.
        binding.lifecycleOwner = lifecycleOwner
        return EpisodeItemViewHolder(binding)
    }

    /**
     * Only the references are dropped; episodes stays as it is, so getItemCount and binding still
     * work afterwards.
     */
    override fun refreshItems() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]

        // A view model is obtained on every bind, including when a recycled holder is reused for
        // another position.
        val vm = obtainViewModel(ScheduleEpisodeListItemVM::class)
        vm.setView(this)
        vm.bind(episode, feature)

        holder.setViewModel(vm)
    }

    /**
     * Does nothing once refreshItems has cleared the listener.
     */
    override fun onEpisodeOpened(item: Episode) {
        listener?.onEpisodeClick(item)
    }

    override fun getItemCount() = episodes.size
}
