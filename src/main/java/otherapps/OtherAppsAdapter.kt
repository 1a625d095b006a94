/*
 * Shows a list of Startup.Station.App entries in a RecyclerView as data-bound grid cells and
 * forwards taps to an OnAppClickListener. Each bind gets an OtherAppVM, registers the adapter as
 * its Listener, sets the app and hands the model to a BoundOtherAppViewHolder created in
 * onCreateViewHolder. The model reports an opened app through onAppOpened, which relays it to the
 * listener. refreshItems clears the context, lifecycle owner and listener, so cells created later
 * get no lifecycle owner and opened apps are no longer relayed.
 */
package otherapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.ui.isDestroyed2 as isDestroyed
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.OtherAppBinding as OtherAppsGridCellBinding
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM

class OtherAppsAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val apps: List<Startup.Station.App>,
    private var listener: OnAppClickListener?,
) : BaseRecyclerView.BaseAdapter<OtherAppsAdapter.OtherAppViewHolder>(), OtherAppVM.Listener {

    interface OnAppClickListener {
        fun onAppClick(app: Startup.Station.App)
    }

    abstract class OtherAppViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<OtherAppVM>(view)

    class BoundOtherAppViewHolder(
        private val binding: OtherAppsGridCellBinding,
    ) : OtherAppViewHolder(binding.root) {

        override fun setViewModel(vm: OtherAppVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            // The image request on image is cleared only while the context is not reported
            // destroyed, since Glide.with rejects a destroyed activity.
            if (!context.isDestroyed()) Glide.with(context).clear(binding.image)
        }
    }

    override fun refreshItems() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherAppViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<OtherAppsGridCellBinding>(
            layoutInflater,
            LayoutIds.OTHER_APPS_GRID_CELL,
            parent,
            false
        )
        // Lets the LiveData bound in the cell follow this lifecycle; this is null after
        // refreshItems.
        binding.lifecycleOwner = lifecycleOwner
        return BoundOtherAppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OtherAppViewHolder, position: Int) {
        // The RecyclerView supplies a position below getItemCount, which is apps.size.
        val app = apps[position]
        val vm = obtainViewModel(this, OtherAppVM::class)
        vm.setView(this)
        vm.setApp(app)
        holder.setViewModel(vm)
    }

    // the holder's binding shows the item view model; the adapter only relays its clicks
    override fun bindViewModel(vm: OtherAppVM) {}

    override fun onAppOpened(app: Startup.Station.App) {
        listener?.onAppClick(app)
    }

    override fun getItemCount(): Int {
        return apps.size
    }
}
