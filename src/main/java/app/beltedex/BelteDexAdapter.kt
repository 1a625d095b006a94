/*
 * Renders at most five links of one station feature, choosing one of three data-bound item layouts
 * from the theme fixed at construction. Each bind gives the row a WebItemVM whose view is this
 * adapter, so the view model's openLink call comes back here and is forwarded to the listener
 * together with the adapter's feature. Each view holder puts the view model on its binding and,
 * when released, clears any Glide load on its image view unless the hosting context is already
 * destroyed. release() drops the context and lifecycle owner references the adapter holds.
 */
package app.beltedex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.adapter.BaseAdapter
import app.controller.obtainViewModel
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed as isContextDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.startup.Startup.Station.Link
import app.databinding.WebItemBinding as HomeVeltaRioWebItemViewThemeOneBinding
import app.databinding.WebItemBinding as HomeVeltaRioWebItemViewThemeThreeBinding
import app.databinding.WebItemBinding4 as HomeVeltaRioWebItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM

/**
 * The theme never changes after construction, so every row in one adapter uses the same layout.
 */
class BelteDexAdapter(context: Context?, lifecycleOwner: LifecycleOwner?,
                     private val theme: LayoutType, links: List<Link>, feature: Station.Feature, listener: OnLinkSelectedListener?) : BaseAdapter<BelteDexAdapter.BelteDexViewHolder>(), WebItemVM.WebItemNavigator {

    /**
     * Receives the chosen link together with the feature the adapter was built with.
     */
    interface OnLinkSelectedListener {
        fun onLinkSelected(link: Link?, feature: Station.Feature)
    }

    private var context: Context? = context
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner
    private var links: List<Link> = links
    private val feature: Station.Feature = feature
    /**
     * When null, openLink drops the selection.
     */
    private var listener: OnLinkSelectedListener? = listener
    /**
     * viewType is ignored; only the adapter's theme picks the layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BelteDexViewHolder {
        val layoutInflater = LayoutInflater.from(parent.getContext())
        return when (theme) {
            LayoutType.THEME_THREE -> {
                val itemBinding: HomeVeltaRioWebItemViewThemeThreeBinding? = DataBindingUtil.inflate(layoutInflater, LayoutIds.home_content_belt_web_item_view_theme_three, parent, false)
                // The lifecycle owner lets LiveData bound in the layout update with that owner's
                // lifecycle; holders created after release() get a null owner.
                itemBinding!!.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(itemBinding)
            }
            LayoutType.THEME_TWO -> {
                val itemBinding: HomeVeltaRioWebItemViewThemeTwoBinding? = DataBindingUtil.inflate(layoutInflater, LayoutIds.home_content_belt_web_item_view_theme_two, parent, false)
                itemBinding!!.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(itemBinding)
            }
            else -> {
                val itemBinding: HomeVeltaRioWebItemViewThemeOneBinding? = DataBindingUtil.inflate(layoutInflater, LayoutIds.home_content_belt_web_item_view_theme_one, parent, false)
                itemBinding!!.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(itemBinding)
            }
        }
    }

    /**
     * Only the references are cleared; the listener, links and existing holders are left as they
     * are.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
    }

    /**
     * A WebItemVM is obtained on every bind, bound with the theme, link and feature, and set on
     * the holder so its layout shows this link.
     */
    override fun onBindViewHolder(holder: BelteDexViewHolder, position: Int) {
        val link = links.get(position)
        val vm: WebItemVM = obtainViewModel(this, WebItemVM::class)
        // Registering the adapter as the view model's view routes openLink back to this adapter.
        vm.setView(this)
        vm.bind(theme, link, feature)
        holder.setViewModel(vm)
    }

    /**
     * Caps the row count at five: 3 links give 3 rows, 8 links give 5, so links past the fifth are
     * never bound.
     */
    override fun getItemCount(): Int {
        return if (links!!.size < 5) links!!.size else 5
    }

    override fun bindViewModel(vm: WebItemVM) {}

    public override fun openLink(link: Link) {
        if (listener != null) listener!!.onLinkSelected(link, feature)
    }

    /**
     * Common base so onCreateViewHolder can return any of the three theme holders.
     */
    abstract class BelteDexViewHolder(itemView: View) : BaseRecyclerView.BaseViewHolder<WebItemVM>(itemView)

    class ThemeOneViewHolder(private val itemBinding: HomeVeltaRioWebItemViewThemeOneBinding) : BelteDexViewHolder(itemBinding.getRoot()) {
        override fun setViewModel(vm: WebItemVM) {
            super.setViewModel(vm)
            itemBinding!!.setViewModel(vm)
        }

        /**
         * Glide rejects requests for a destroyed activity, so the pending image load is cleared
         * only while the context is still alive.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context: Context = itemBinding!!.getRoot().getContext()
            if (!isContextDestroyed(context)) Glide.with(context).clear(itemBinding.imageView)
        }

    }

    class ThemeTwoViewHolder(private val itemBinding: HomeVeltaRioWebItemViewThemeTwoBinding) : BelteDexViewHolder(itemBinding.getRoot()) {
        override fun setViewModel(vm: WebItemVM) {
            super.setViewModel(vm)
            itemBinding!!.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context: Context = itemBinding!!.getRoot().getContext()
            // The theme-two layout shows its image in thumbnail rather than imageView, so that
            // view is the one cleared.
            if (!isContextDestroyed(context)) Glide.with(context).clear(itemBinding.thumbnail)
        }

    }

    class ThemeThreeViewHolder(private val itemBinding: HomeVeltaRioWebItemViewThemeThreeBinding) : BelteDexViewHolder(itemBinding.getRoot()) {
        override fun setViewModel(vm: WebItemVM) {
            super.setViewModel(vm)
            itemBinding!!.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context: Context = itemBinding!!.getRoot().getContext()
            if (!isContextDestroyed(context)) Glide.with(context).clear(itemBinding.imageView)
        }

    }
}
