/*
 * RecyclerView adapter for a show's catch-up episodes: each row's data binding is inflated with
 * the adapter's lifecycle owner, and each bind makes a fresh ScheduleCatchupListItemVM bound to
 * the episode, the whole list and the station feature. The holder hands the view model to the base
 * holder and to the binding, and on release clears the thumbnail's Glide load unless the activity
 * is destroyed. refreshItems and release drop the context, lifecycle owner and listener but keep
 * the episodes.
 */
package app.catchup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.databinding.ScheduleCatchupItemBinding
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isDestroyed2
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM

/**
 * The show detail page's catch-up list: the series' past episodes, each row playing its catch-up audio.
 */
class CatchupItemAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private var episodes: List<Episode>,
    private var listener: Listener?,
    private val feature: Startup.Station.Feature
) : BaseRecyclerView.BaseAdapter<CatchupItemAdapter.CatchupItemViewHolder>() {

    /** The page that shows the list; the rows play their episodes themselves. */
    interface Listener

    class CatchupItemViewHolder(private val binding: ScheduleCatchupItemBinding) :
        BaseRecyclerView.BaseViewHolder<ScheduleCatchupListItemVM>(binding.root) {
        override fun releaseViewModel() {
            // The base release runs first; the Glide clear follows only while the context is
            // alive.
            super.releaseViewModel()
            val ctx = binding.root.context
            // Glide must not be called with a destroyed activity's context
            if (!ctx.isDestroyed2()) Glide.with(ctx).clear(binding.thumbnail)
        }

        override fun setViewModel(vm: ScheduleCatchupListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchupItemViewHolder {
        val binding = DataBindingUtil.inflate<ScheduleCatchupItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.SCHEDULE_CATCHUP_ITEM_ROW,
            parent,
            false
        )
        // A lifecycle owner lets the row's binding follow LiveData; rows created after release get
        // null.
        binding.lifecycleOwner = lifecycleOwner
        return CatchupItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CatchupItemViewHolder, position: Int) {
        // The adapter is not a ViewModelStoreOwner, so each bind gets a new instance instead of a
        // shared one.
        val vm = obtainViewModel(ScheduleCatchupListItemVM::class)
        vm.bind(episodes[position], episodes, feature)
        holder.setViewModel(vm)
    }

    /**
     * Drawn from the list given at construction, which refreshItems leaves in place.
     */
    override fun getItemCount() = episodes.size

    override fun refreshItems() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    fun release() = refreshItems()
}
