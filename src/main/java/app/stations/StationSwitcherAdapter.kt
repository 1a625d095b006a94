/*
 * Shows stations as RecyclerView rows and reports the row the user picks. Each bind creates a
 * fresh StationSwitcherItemVM with the adapter as its view, so a selection comes back through
 * onStationSelected to the StationClickListener. With four or more stations, positions wrap around
 * the list without end. clear drops the context, lifecycle owner and listener.
 */
package app.stations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.StationSwitcherItemBinding as DrawerStationViewBinding
import com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher.StationSwitcherItemVM
import app.ui.bindings.BaseRecyclerView

class StationSwitcherAdapter(private var context: Context?,
                             private var lifecycleOwner: LifecycleOwner?,
                             private val stations: List<Startup.Station>,
                             private var listener: StationClickListener?) :
    RecyclerView.Adapter<StationSwitcherAdapter.StationViewHolderBase>(),
    StationSwitcherItemVM.StationSwitcherItemView {

    // ViewHolder classes
    abstract class StationViewHolderBase(itemView: View) : BaseRecyclerView.BaseViewHolder<StationSwitcherItemVM>(itemView)

    class StationViewHolder(private val binding: DrawerStationViewBinding)
        : StationViewHolderBase(binding.root) {

        override fun setViewModel(viewModel: StationSwitcherItemVM) {
            super.setViewModel(viewModel)
            this.binding.viewModel = viewModel
        }

        override fun releaseViewModel() {
            val context = binding.root.context
            // Glide.with fails for a destroyed activity, so the logo request is cleared only while
            // the context's activity is not destroyed.
            if (!app.ui.isActivityDestroyed(context)) {
                com.bumptech.glide.Glide.with(context).clear(binding.logoView)
            }
            if (binding.viewModel != null) {
                binding.viewModel?.release()
                binding.viewModel?.clear()
            }
        }
    }

    // Life cycle functions
    fun clear() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    // RecyclerView.Adapter functions
    override fun onBindViewHolder(holder: StationViewHolderBase,
                                  position: Int) {
        holder.setViewModel(StationSwitcherItemVM().apply {
            // Positions can pass the list end when the count is Integer.MAX_VALUE, so they are
            // reduced modulo the size: with 5 stations, position 12 gives 12 % 5 = 2, the third
            // station.
            setStation(getStation(position % stations.size))
            setView(this@StationSwitcherAdapter)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): StationViewHolderBase {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                                                                R.layout.drawer_station_view,
                                                                parent,
                                                                false) as DrawerStationViewBinding
        // Lets the binding observe LiveData on the owner's lifecycle; after clear, this is null
        // for newly created holders.
        binding.lifecycleOwner = lifecycleOwner
        return StationViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Fewer than four stations are shown once each, and an empty list gives 0, so the modulo
        // in onBindViewHolder never divides by zero; four or more give Integer.MAX_VALUE, so the
        // list repeats.
        return if(stations.size < 4) {
            stations.size
        } else {
            Integer.MAX_VALUE
        }
    }

    // StationSwitcherItemVM.StationSwitcherItemView functions
    override fun onStationSelected(station: Startup.Station) {
        // Ignored after clear, since the listener is then null.
        listener?.onStationClick(station)
    }

    // the view holder's binding binds the item's view model
    override fun bindViewModel(vm: StationSwitcherItemVM) {}

    // Misc functions
    fun getStation(index: Int): Startup.Station {
        return stations[index]
    }
}
