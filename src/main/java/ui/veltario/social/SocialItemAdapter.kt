/*
 * Shows social items in a belt, limited to the first MAX_NO_ITEMS entries. Each bind obtains a
 * VeltaRioSocialItemVM, registers the adapter as its view and attaches it to a data-binding
 * holder. When an item is selected, the view model calls back into the adapter, which passes the
 * item and the adapter's feature to the listener. updateItems diffs old and new lists within the
 * same cap, and release drops the context, lifecycle owner and listener.
 */
package ui.veltario.social

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.ui.bindings.BaseRecyclerView
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM
import app.databinding.VeltaRioSocialItemBinding
import app.controller.obtainViewModel
import app.ui.isActivityDestroyed
import app.adapter.BaseAdapter
import app.ids.LayoutIds

class SocialItemAdapter(private var context: Context?,
                        private var instanceLifecycleOwner: LifecycleOwner?,
                        private val theme: Startup.LayoutType,
                        private var items: List<SocialItem>,
                        private val feature: Startup.Station.Feature,
                        private var listener: SocialItemListener?) : BaseAdapter<SocialItemAdapter.SocialItemViewHolder>(), VeltaRioSocialItemVM.Listener {

    companion object {
        // Upper bound on the number of items shown in the belt.
        private const val MAX_NO_ITEMS = 5
    }

    abstract class SocialItemViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioSocialItemVM>(view)

    interface SocialItemListener {
        fun onSocialItemSelected(socialItem: SocialItem, feature: Startup.Station.Feature)
    }

    override fun getItemCount(): Int {
        // Caps the count: 8 items show 5, while 3 items show 3.
        return if (items.size < MAX_NO_ITEMS) items.size else MAX_NO_ITEMS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialItemViewHolder {
        return when (theme) {
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                // The generic inflate result is cast, so the layout must produce a
                // VeltaRioSocialItemBinding or the cast throws.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutIds.HOME_CONTENT_BELT_SOCIAL_ITEM_VIEW, parent, false) as VeltaRioSocialItemBinding
                // Gives the binding a lifecycle owner for observable updates; this is null once
                // release has run.
                binding.lifecycleOwner = instanceLifecycleOwner
                BindingViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: SocialItemViewHolder, position: Int) {
        val socialItem = items[position]
        // A view model is obtained on every bind, and the adapter is set as its view so selections
        // reach onSocialItemSelected.
        val viewModel = obtainViewModel<VeltaRioSocialItemVM>(VeltaRioSocialItemVM::class)
        viewModel.setView(this)
        viewModel.bind(socialItem)
        holder.setViewModel(viewModel)
    }

    class BindingViewHolder(private val binding: VeltaRioSocialItemBinding) : SocialItemViewHolder(binding.root) {

        override fun setViewModel(viewModel: VeltaRioSocialItemVM) {
            super.setViewModel(viewModel)
            binding.setViewModel(viewModel)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val itemContext = binding.root.context
            // Glide.with throws for a destroyed activity, so the image request is cleared only
            // while the activity is alive.
            if (!isActivityDestroyed(itemContext)) Glide.with(itemContext).clear(binding.socialImage)
        }
    }

    override fun bindViewModel(vm: VeltaRioSocialItemVM) {}

    override fun onSocialItemSelected(socialItem: SocialItem) {
        listener?.onSocialItemSelected(socialItem, feature)
    }

    fun updateItems(newItems: List<SocialItem>) {
        // The old list is captured before the swap, and both sizes are capped, so positions past
        // MAX_NO_ITEMS are never compared.
        val diffCallback = SocialItemDiffCallback(newItems, items, MAX_NO_ITEMS)
        val result = DiffUtil.calculateDiff(diffCallback)
        // items is replaced before dispatching, so rebinds triggered by the diff read the new
        // list.
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun release() {
        // items is kept, so getItemCount still works after release, but selections no longer reach
        // a listener.
        context = null
        instanceLifecycleOwner = null
        listener = null
    }
}
