/*
 * Feeds a list of stations into a recycler list, using one of four item layouts chosen by the
 * theme given at construction. Each bind obtains a VeltaRioStationItemVM, registers the adapter as
 * its view, and attaches it to the holder, whose data binding renders the station. Selections come
 * back through onStationSelected and go to the OnStationClickListener. Holders clear their image
 * view's Glide request when their view model is released, and release drops the adapter's context
 * and lifecycle owner.
 */
package dranovik

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.databinding.VeltaRioStationItemBinding2 as HomeVeltaRioStationsItemViewThemeFourBinding
import app.databinding.VeltaRioStationItemBinding4 as HomeVeltaRioStationsItemViewThemeOneBinding
import app.databinding.VeltaRioStationItemBinding5 as HomeVeltaRioStationsItemViewThemeThreeBinding
import app.databinding.VeltaRioStationItemBinding as HomeVeltaRioStationsItemViewThemeTwoBinding
import app.adapter.BaseAdapter
import app.ui.isDestroyed2 as isContextDestroyed

class VeltaRioStationAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: LayoutType,
    private var stations: List<Station>,
    private var listener: OnStationClickListener?,
) : BaseAdapter<VeltaRioStationAdapter.StationViewHolder>(), VeltaRioStationItemVM.Listener {

    interface OnStationClickListener {
        fun onStationClick(station: Station)
    }

    /**
     * Common base so onCreateViewHolder can return any theme's holder; each subclass adds only its
     * own binding and the image view it clears.
     */
    abstract class StationViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<VeltaRioStationItemVM>(view)

    class ThemeOneViewHolder(
        private val binding: HomeVeltaRioStationsItemViewThemeOneBinding
    ) : StationViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioStationItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * Clears the pending or loaded image on the thumbnail so a reused row does not keep the
         * previous station's picture. It is skipped when the context is destroyed, since
         * Glide.with cannot be used with a destroyed activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!context.isContextDestroyed()) {
                Glide.with(context).clear(binding.thumbnailImage)
            }
        }
    }

    class ThemeTwoViewHolder(
        private val binding: HomeVeltaRioStationsItemViewThemeTwoBinding
    ) : StationViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioStationItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * Same release pattern as ThemeOneViewHolder, clearing the logo view instead.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!context.isContextDestroyed()) {
                Glide.with(context).clear(binding.logo)
            }
        }

    }

    class ThemeThreeViewHolder(
        private val binding: HomeVeltaRioStationsItemViewThemeThreeBinding
    ) : StationViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioStationItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!context.isContextDestroyed()) {
                Glide.with(context).clear(binding.logoImage)
            }
        }
    }

    class ThemeFourViewHolder(
        private val binding: HomeVeltaRioStationsItemViewThemeFourBinding
    ) : StationViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioStationItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!context.isContextDestroyed()) {
                Glide.with(context).clear(binding.imageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // The view type is ignored: every row uses the layout chosen by theme, and any theme not
        // matched below falls through to the theme one layout.
        return when (theme) {
            LayoutType.THEME_TWO -> {
                val binding: HomeVeltaRioStationsItemViewThemeTwoBinding = DataBindingUtil.inflate(
                    inflater,
                    LayoutIds.home_content_belt_stations_item_view_theme_two,
                    parent, false
                )
                // Giving the binding a lifecycle owner lets observable data in the layout update;
                // after release it is null, so rows inflated later get no owner.
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }

            LayoutType.THEME_THREE -> {
                val binding: HomeVeltaRioStationsItemViewThemeThreeBinding = DataBindingUtil.inflate(
                    inflater,
                    LayoutIds.home_content_belt_stations_item_view_theme_three,
                    parent, false
                )
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }

            LayoutType.THEME_FOUR -> {
                val binding: HomeVeltaRioStationsItemViewThemeFourBinding = DataBindingUtil.inflate(
                    inflater,
                    LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_FOUR,
                    parent, false
                )
                binding.lifecycleOwner = lifecycleOwner
                ThemeFourViewHolder(binding)
            }

            else -> {
                val binding: HomeVeltaRioStationsItemViewThemeOneBinding = DataBindingUtil.inflate(
                    inflater,
                    LayoutIds.home_content_belt_stations_item_view_theme_one,
                    parent, false
                )
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    /**
     * Drops the adapter's references to context and lifecycle owner; stations, theme and listener
     * are kept.
     */
    override fun release() {
        context = null
        lifecycleOwner = null
    }

    override fun getItemCount(): Int = stations.size

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        // position comes from the recycler and must lie within stations, which this class never
        // replaces, so the count stays fixed.
        val station = stations[position]
        // A view model is obtained on every bind, including rebinds of a reused holder. It is
        // registered through setView so its selections reach onStationSelected.
        val vm = obtainViewModel(this, VeltaRioStationItemVM::class)
        vm.setView(this)
        vm.bind(theme, station)
        holder.setViewModel(vm)
    }

    /**
     * Nothing is bound at adapter level; each holder binds its item view model in setViewModel.
     */
    override fun bindViewModel(vm: VeltaRioStationItemVM) {}

    /**
     * Called from the item view model; ignored when no click listener was given.
     */
    override fun onStationSelected(station: Station) {
        listener?.apply {
            onStationClick(station)
        }
    }
}
