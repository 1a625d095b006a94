/*
 * Turns a list of channel feeds into data-bound item rows for a RecyclerView. On each bind, the
 * adapter obtains an item view model, registers itself as that view model's listener, and binds
 * the shared feature together with the row's feed. The view holder then pushes the view model into
 * its layout. When an item reports a selection through onFeedSelected, the adapter forwards the
 * feed and the feature to the click callback. release clears the callback, context and lifecycle
 * owner; after that, clicks are ignored and newly created rows get no lifecycle owner.
 */
package app.talbelix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.ids.LayoutIds
import app.adapter.BaseAdapter
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.styles.Styles
import app.databinding.VeltaRioODChannelItemBinding as HomeVeltaRioOdChannelItemViewThemeOneBinding
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM

class VeltaRioChannelAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val strings: Languages.Language.Strings,
    private val style: Styles.Style,
    private var channels: List<Feed>,
    private val feature: Startup.Station.Feature,
    private var callback: ChannelClickListener?
) : BaseAdapter<VeltaRioChannelAdapter.BaseViewHolder>(),
    VeltaRioODChannelItemViewVM.Listener {

    /* *** ============================ *** *
     * *** CONTENT BELT CHANNEL LISTENER
     * *** ============================ *** */

    interface ChannelClickListener {
        /**
         * Receives the tapped feed together with the single feature this adapter was built with.
         */
        fun onChannelClick(feed: Feed, feature: Startup.Station.Feature)
    }

    /* *** ============================= *** *
     * *** CONTENT BELT CHANNEL ITEM ADAPTER
     * *** ============================= *** */

    override fun getItemCount() = channels.size

    /*****************
     *** RECYCLING ***
     *****************/

    override fun release() {
        // Once this runs, callback?. in onFeedSelected short-circuits, so later selections are
        // dropped.
        this.callback = null
        this.context = null
        this.lifecycleOwner = null
    }

    /*************************
     *** BINDINGS + EVENTS ***
     *************************/

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            DataBindingUtil.inflate<HomeVeltaRioOdChannelItemViewThemeOneBinding>(
                LayoutInflater.from(parent.context), LayoutIds.veltaRioOdChannelItemViewThemeOne,
                parent, false
            )
        // Uses whatever lifecycle owner is held at inflation time; after release it is null, so
        // LiveData bound in that row is not observed.
        binding.lifecycleOwner = lifecycleOwner
        // Every row uses the theme-one layout, and viewType is ignored.
        return ThemeOneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val channel = channels[position]

        // A view model is obtained on every bind, including when a recycled holder is rebound,
        // with this adapter passed as the owner.
        val viewVM = obtainViewModel(this,
            VeltaRioODChannelItemViewVM::class) as VeltaRioODChannelItemViewVM
        viewVM.setView(this)
        viewVM.bind(feature, channel)

        holder.setViewModel(viewVM)
    }

    /**
     * Left empty because each holder binds its own view model in setViewModel.
     */
    override fun bindViewModel(vm: VeltaRioODChannelItemViewVM) {}

    override fun onFeedSelected(channel: Feed) {
        // Every row reports the same feature, since it is fixed for the whole adapter.
        callback?.onChannelClick(channel, feature)
    }

    /*****************
     *** VIEW HOLDERS ***
     *****************/

    abstract class BaseViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<VeltaRioODChannelItemViewVM>(view)

    class ThemeOneViewHolder(private val binding: HomeVeltaRioOdChannelItemViewThemeOneBinding) :
        BaseViewHolder(binding.root) {

        // cleanup
        override fun releaseViewModel() {
            super.releaseViewModel()
            // Cancels any pending image load for the recycled row, but only while its activity is
            // alive, because Glide.with rejects a destroyed activity.
            if (!isActivityDestroyed(binding.root.context)) Glide.with(binding.root.context)
                .clear(binding.imageView)
        }

        // binds the viewModel to the layout via data-binding
        override fun setViewModel(vm: VeltaRioODChannelItemViewVM) {
            super.setViewModel(vm)
            binding.setVm(vm)
        }
    }
}
