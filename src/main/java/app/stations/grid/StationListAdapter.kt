package app.stations.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.databinding.StationListItemBinding as StationItemGridCellBinding
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM

class StationListAdapter(private var context: Context?,
                         private var lifecycleOwner: LifecycleOwner?,
                         private val stations: List<Startup.Station>,
                         private var listener: OnStationClickListener?)
    : BaseRecyclerView.BaseAdapter<StationListAdapter.StationViewHolder>(), StationListItemVM.StationListItemActions {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), LayoutIds.station_item_grid_cell, parent, false) as StationItemGridCellBinding
        binding.setLifecycleOwner(lifecycleOwner)
        return BoundStationViewHolder(binding)
    }

    override fun refreshItems() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    /***** BaseAdapter Overrides *****/

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        val station = stations[position]
        val vm = obtainViewModel(this, StationListItemVM::class)
        vm.setView(this)
        vm.bind(station)
        holder.setViewModel(vm)
    }

    override fun getItemCount(): Int {
        return stations.size
    }

    /***** Interactions *****/

    // the holder's binding shows the item view model; the adapter only relays its clicks
    override fun bindViewModel(vm: StationListItemVM) {}

    override fun openStation(station: Startup.Station) {
        listener?.onStationClick(station)
    }

    /***** OnStationClickListener *****/

    interface OnStationClickListener {
        fun onStationClick(station: Startup.Station)
    }

    /***** StationViewHolder *****/

    abstract class StationViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<StationListItemVM>(view)

    class BoundStationViewHolder(private val binding: StationItemGridCellBinding) : StationViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            // Glide must not be touched once the hosting context is gone
            if (!isActivityDestroyed(context))
                Glide.with(context).clear(binding.logo)
        }

        override fun setViewModel(vm: StationListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

}
