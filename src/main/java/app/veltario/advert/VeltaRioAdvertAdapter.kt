/*
 * Shows one advert as a single-row list. Each bind obtains a VeltaRioAdvertVM, binds the advert
 * and the row position to it, and hands it to the holder, which sets it on the row's binding.
 * release drops the context and lifecycle owner, and holders created after that get a null
 * lifecycle owner.
 */
package app.veltario.advert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.adapter.BaseAdapter as VeltaRioAdapter
import app.controller.obtainViewModel
import app.databinding.VeltaRioAdvertBinding as HomeVeltaRioAdvertBinding
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.advert.VeltaRioAdvertVM
import observable.BaseViewModel2

class VeltaRioAdvertAdapter(private var context: Context?,
                               private var lifecycleOwner: LifecycleOwner?,
                               private val advert: Startup.Advert)
    : VeltaRioAdapter<VeltaRioAdvertAdapter.AdvertViewHolder>(), BaseViewModel2.BaseView<VeltaRioAdvertVM> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvertViewHolder {
        // The row is inflated unattached for RecyclerView to place; the cast assumes the layout
        // generates HomeVeltaRioAdvertBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), LayoutIds.home_content_belt_advert, parent, false) as HomeVeltaRioAdvertBinding
        binding.setLifecycleOwner(lifecycleOwner)
        return BoundAdvertViewHolder(binding)
    }

    override fun release() {
        context = null
        lifecycleOwner = null
    }

    /***** BaseAdapter Overrides *****/

    override fun bindViewModel(vm: VeltaRioAdvertVM) {}

    override fun onBindViewHolder(holder: AdvertViewHolder, position: Int) {
        val vm = obtainViewModel(this, VeltaRioAdvertVM::class)
        vm.setView(this)
        // With a count of 1 the position passed here is always 0.
        vm.bind(advert, position)
        holder.setViewModel(vm)
    }

    override fun getItemCount(): Int {
        // The count is fixed at 1, whatever the advert holds.
        return 1
    }

    /***** AdvertViewHolder *****/

    abstract class AdvertViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioAdvertVM>(view)

    /**
     * Unlike the station cell, this holder adds no cleanup on release, only the binding of the
     * view model.
     */
    class BoundAdvertViewHolder(private val binding: HomeVeltaRioAdvertBinding) : AdvertViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioAdvertVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

    }

}
