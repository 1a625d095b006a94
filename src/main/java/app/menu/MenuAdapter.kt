/*
 * Feeds a RecyclerView of menu entries, inflating either a grid cell or a list row depending on
 * the layout given at construction, and building a fresh MenuViewModel for each bound position.
 * The adapter registers itself as the view of each view model, so a selection comes back through
 * onMenuItemSelected and is passed on to the click callback. Each view holder hands its model to
 * its binding and, when released, clears pending Glide image loads and the model. After release(),
 * selections are no longer forwarded because the callback is null.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.controller.TemplateAppController
import app.databinding.ImageTitleBinding
import app.databinding.MenuListRowBinding
import app.featureitem.StationFeatureItem
import app.ids.LayoutIds
import app.navigation.FeatureNavigator
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import menu.MenuViewModel

class MenuAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private var navItems: List<StationFeatureItem>,
    private val style: Styles.Style,
    private val layout: Startup.LayoutType,
    private val pageIndexer: FeatureNavigator?,
    private var callback: MenuClickListener?
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>(),
    MenuViewModel.MenuItemListener {

    /**
     * Drops the held references; rows inflated afterwards get a null lifecycle owner and clicks
     * are silently ignored.
     */
    fun release() {
        context = null
        lifecycleOwner = null
        callback = null
    }

    override fun getItemCount(): Int = navItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every holder in one adapter is the same kind, because layout is fixed at construction
        // and viewType is not consulted.
        return if (layout == Startup.LayoutType.GRID) {
            val binding = DataBindingUtil.inflate<ImageTitleBinding>(
                inflater, LayoutIds.menuGridCell, parent, false
            ).apply { lifecycleOwner = this@MenuAdapter.lifecycleOwner }
            GridViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<MenuListRowBinding>(
                inflater, LayoutIds.menuListRow, parent, false
            ).apply { lifecycleOwner = this@MenuAdapter.lifecycleOwner }
            ListViewHolder(binding)
        }
    }
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = getItem(position)

        // A new view model is created on every bind, styled from TemplateAppController's global
        // style and icon-masking setting.
        MenuViewModel().apply {
            setView(this@MenuAdapter)
            configure(
                style = TemplateAppController.style,
                menuItem = item,
                layout = this@MenuAdapter.layout,
                highlighted = TemplateAppController.masksMenuIcons(),
                stationCallback = this@MenuAdapter.pageIndexer
            )
            holder.setViewModel(this)
        }
    }

    private fun getItem(position: Int): StationFeatureItem {
        return navItems[position]
    }

    // each row's binding takes its view model in the view holder
    override fun bindViewModel(vm: MenuViewModel) {}

    /**
     * Called back by a row's view model when its item is picked; does nothing once release() has
     * cleared the callback.
     */
    override fun onMenuItemSelected(menuItem: StationFeatureItem) {
        callback?.onItemClick(menuItem)
    }

    //region ViewHolders

    abstract class MenuViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<MenuViewModel>(view)

    class GridViewHolder(private val binding: ImageTitleBinding) :
        MenuViewHolder(binding.root) {
        /**
         * The isActivityDestroyed check guards Glide.with, which rejects a destroyed activity; the
         * view model is cleared and released either way.
         */
        override fun releaseViewModel() {
            val context = binding.root.context
            if (!isActivityDestroyed(context)) Glide.with(context).clear(binding.image)
            binding.itemVM?.clear()
            binding.itemVM?.release()
        }

        /**
         * The base class stores the model first, then the binding receives it as itemVM so the
         * cell's expressions can read it.
         */
        override fun setViewModel(vm: MenuViewModel) {
            super.setViewModel(vm)
            binding.itemVM = vm
        }
    }

    class ListViewHolder(private val binding: MenuListRowBinding) :
        MenuViewHolder(binding.root) {

        /**
         * Same teardown as the grid holder, applied to the row's icon view and its viewModel
         * variable.
         */
        override fun releaseViewModel() {
            val context = binding.root.context
            if (!isActivityDestroyed(context)) Glide.with(context).clear(binding.iconView)
            binding.viewModel?.clear()
            binding.viewModel?.release()
        }

        override fun setViewModel(vm: MenuViewModel) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }
    }

    //endregion
}
