/*
 * Shows a list of Startup.Area entries as data-bound rows and passes a row's selection on to the
 * registered OnAreaClickListener. onCreateViewHolder inflates the area_row layout for each row.
 * onBindViewHolder obtains an AreaRowVM, sets this adapter as its view, gives it the area at that
 * position and hands it to the holder, which then sets it on the binding. The view model calls
 * back into onAreaSelected, which passes the area on to the listener.
 */
package app.area

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.databinding.AreaRowBinding
import app.ids.LayoutIds
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM
import app.ui.bindings.BaseRecyclerView.BaseAdapter
import app.ui.bindings.BaseRecyclerView.BaseViewHolder

class AreaAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private var areas: List<Startup.Area>,
    private var callback: OnAreaClickListener?) : BaseAdapter<AreaAdapter.BaseAreaViewHolder>(), AreaRowVM.Callback
{

    interface OnAreaClickListener {
        fun onAreaSelected(area: Startup.Area)
    }

    // Drops the listener, context and lifecycle owner. After this, selections are no longer passed
    // on and any row created later gets a null lifecycle owner.
    override fun refreshItems() {
        callback = null
        context = null
        lifecycleOwner = null
    }

    abstract class BaseAreaViewHolder(view: View) : BaseViewHolder<AreaRowVM>(view)

    class AreaRowViewHolder(private val binding: AreaRowBinding) : BaseAreaViewHolder(binding.root) {
        override fun setViewModel(vm: AreaRowVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAreaViewHolder {
        val binding: AreaRowBinding
                = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.area_row,
            parent, false)
        // Lets the binding observe data for as long as the adapter's lifecycle owner is active.
        binding.setLifecycleOwner(lifecycleOwner)
        return AreaRowViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseAreaViewHolder, position: Int) {
        val area = areas[position]

        // A view model is obtained on every bind. setView(this) makes this adapter the receiver of
        // the row's selection callback.
        val vm = obtainViewModel(this, AreaRowVM::class) as AreaRowVM
        vm.setView(this)
        vm.setArea(area)

        holder.setViewModel(vm)
    }

    // each row's binding takes its view model in the view holder
    override fun bindViewModel(vm: AreaRowVM) {}

    override fun onAreaSelected(area: Startup.Area) {
        callback?.onAreaSelected(area)
    }

    override fun getItemCount(): Int = areas.size

}
