/*
 * Shows a list of on-demand items and inserts an advert placeholder row at a fixed interval when
 * the feature has an MPU advert. Each row uses the advert layout or a theme layout. On each bind,
 * the adapter gets a view model through obtainViewModel and binds it with the layout, item, full
 * list, advert and position. The holder then puts that view model on its data binding, and clears
 * its Glide image on release. The adapter is also the view model's view: showMore builds
 * action-sheet content and a share/play/download menu, and passes choices to the listener or
 * DownloadManager2. submitList reinserts adverts into new data and dispatches a DiffUtil diff.
 */
package app.ondemand

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.AdvertType
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM

import app.ui.isDestroyed2 as isActivityDestroyed
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.databinding.OdListItemBinding as OnDemandItemThemeOneBinding
import app.databinding.ODListItemBinding as OnDemandItemThemeThreeBinding
import app.databinding.OdListItemBinding as OnDemandItemThemeTwoBinding
import app.databinding.ODListItemBinding2 as OnDemandItemViewAdvertBinding
import dates.formatDate
import dates.toDate as parseDate
import download.DownloadRequest
import download.DownloadManager2
import app.imagekey.StationFeatureDefaultImageKey
import app.media.isStoppedOrPaused
import media.PlaybackController
import app.util2.reorderItem
import app.ui.bindings.BaseRecyclerView
import sections.ODMoreAction
import app.home.sections.OptionButton as SectionAction

import app.ids.DrawableRes
import app.ids.LayoutIds

/**
 * RecyclerView Adapter for On Demand, Downloads and Podcasts list
 */
// -----------------------------------------------------------------------------------------------------------
// Adapter
// -----------------------------------------------------------------------------------------------------------
class OnDemandAdapter(
    context: Context?,
    lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    val strings: Languages.Language.Strings,
    private val style: Styles.Style,
    items: List<ODItem>,
    private val feature: Startup.Station.Feature,
    listener: OnDemandListener?
) : BaseRecyclerView.BaseAdapter<OnDemandAdapter.BaseViewHolder>(), ODListItemVM.ODListItemView {

    /**
     * Set once in init to the feature's MPU advert, or null. submitList reuses it to reinsert
     * advert rows, and onBindViewHolder passes it to every row's view model.
     */
    private var advert: Startup.Advert? = null

    private var context: Context? = context

    /**
     * Given to every binding inflated in onCreateViewHolder. After refreshItems it is null, so
     * bindings created later get no lifecycle owner.
     */
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    /**
     * On Demand items (including Adverts)
     */
    var items: List<ODItem> = items
        /**
         * Only init and submitList replace the list. submitList dispatches a diff right after, so
         * RecyclerView's positions match this list, advert rows included.
         */
        private set

    /**
     * On Demand listener
     */
    var listener: OnDemandListener? = listener
        /**
         * Every use goes through ?., so once refreshItems nulls it, share and start-download
         * choices do nothing.
         */
        private set

    init {
        // The advert is found by MPU type and its type is checked again before insertion. With no
        // such advert, items stay as given and advert stays null, so submitList inserts nothing
        // either.
        advert = feature.getAdvertByType(AdvertType.MPU)?.also {
            if (it.type == AdvertType.MPU) {
                this.items = insertAdverts(this.items, it)
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------
    // Interfaces
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Listener interface for On Demand
     */
    interface OnDemandListener {
        fun onShare(odItem: ODItem)
        /**
         * Receives the header content and the ordered actions built by showMore and
         * buildMenuItems.
         */
        fun showDetails(content: ActionSheetContent, actions: List<Action>)
        /**
         * Receives the request from DownloadMenu's start action. Delete and cancel, unlike start,
         * go straight to DownloadManager2.
         */
        fun onStartDownload(request: DownloadRequest)
    }

    // -----------------------------------------------------------------------------------------------------------
    // View holders
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Base On Demand view holder
     */
    abstract class BaseViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<ODListItemVM>(view)

    /**
     * Theme One view holder
     */
    class ThemeOneViewHolder(private val binding: OnDemandItemThemeOneBinding) : BaseViewHolder(binding.root) {
        /**
         * The layout's binding expressions read from the view model set here.
         */
        override fun setViewModel(vm: ODListItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            // Glide rejects requests for a destroyed activity, so the thumbnail is only cleared
            // while the activity is alive.
            if (!context.isActivityDestroyed()) Glide.with(context).clear(binding.thumbnail)
        }
    }

    /**
     * Theme Two view holder
     */
    class ThemeTwoViewHolder(private val binding: OnDemandItemThemeTwoBinding) : BaseViewHolder(binding.root) {
        override fun setViewModel(vm: ODListItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!context.isActivityDestroyed()) Glide.with(context).clear(binding.thumbnail)
        }
    }

    /**
     * Theme Three view holder
     */
    class ThemeThreeViewHolder(private val binding: OnDemandItemThemeThreeBinding) : BaseViewHolder(binding.root) {
        override fun setViewModel(vm: ODListItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            // In this theme's layout the image view is artworkImage rather than thumbnail.
            if (!context.isActivityDestroyed()) Glide.with(context).clear(binding.artworkImage)
        }
    }

    /**
     * Advert view holder
     */
    class AdvertViewHolder(private val binding: OnDemandItemViewAdvertBinding) : BaseViewHolder(binding.root) {
        override fun setViewModel(vm: ODListItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }

        override fun releaseViewModel() {
            // Advert rows have no Glide image to clear.
            super.releaseViewModel()
            // Nothing currently
        }
    }

    // -----------------------------------------------------------------------------------------------------------
    // Adapter functions
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Insert advert items into On Demand items list
     */
    private fun insertAdverts(items: List<ODItem>, advert: Startup.Advert): List<ODItem> {
        // Adverts go only before items whose original index is a positive multiple of the
        // interval, never first or last. With interval 3 and items A–G, the result is
        // A,B,C,Ad,D,E,F,Ad,G. An interval of 0 or less inserts none.
        if (items.isEmpty()) return mutableListOf()
        val odItems = mutableListOf<ODItem>()
        items.forEachIndexed { index, item ->
            if (isAdvertPosition(index, advert.getPlacementIntervalAsInt())) {
                // The guid comes from the source index, for example "3_Advert".
                // OnDemandDiffCallback compares guids only, so the advert in the same slot matches
                // across lists.
                odItems.add(AdvertItem().apply { guid = "${index}_Advert" })
            }
            odItems.add(item)
        }
        return odItems
    }

    /**
     * Is advert placement position
     */
    private fun isAdvertPosition(position: Int, placementInterval: Int): Boolean =
        position > 0 && placementInterval > 0 && position % placementInterval == 0

    /**
     * Desired number of items inc. any adverts
     */
    override fun getItemCount(): Int = items.size

    /**
     * Get item view type
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AdvertItem -> 1
        else -> 2
    }

    /**
     * Leaves items untouched and only drops the listener, context and lifecycle owner. After this,
     * menu callbacks to the listener are skipped and new bindings lack a lifecycle owner.
     */
    override fun refreshItems() {
        listener = null
        context = null
        lifecycleOwner = null
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        val vm = obtainViewModel(this, ODListItemVM::class)
        // Makes this adapter receive the view model's showMore and bindViewModel calls.
        vm.setView(this)
        // The layout falls back to THEME_ONE when the feature has none. The position and list
        // passed here count advert rows.
        vm.bind(feature.layout ?: LayoutType.THEME_ONE, item, items, advert, position)
        holder.setViewModel(vm)
    }

    /**
     * Called by RecyclerView when it needs a new 'layout' for the view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 1 is returned only for AdvertItem, so advert rows get the advert layout whatever
        // the theme.
        if (viewType == 1) {
            val binding = DataBindingUtil.inflate<OnDemandItemViewAdvertBinding>(
                layoutInflater,
                LayoutIds.ON_DEMAND_ITEM_VIEW_ADVERT,
                parent,
                false)
            binding.lifecycleOwner = lifecycleOwner
            return AdvertViewHolder(binding)
        }
        // Uses the constructor's theme, not feature.layout. Any theme other than TWO or THREE gets
        // the theme-one layout.
        return when (theme) {
            LayoutType.THEME_THREE -> {
                val binding = DataBindingUtil.inflate<OnDemandItemThemeThreeBinding>(
                    layoutInflater,
                    LayoutIds.ON_DEMAND_ITEM_THEME_THREE,
                    parent,
                    false)
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }
            LayoutType.THEME_TWO -> {
                val binding = DataBindingUtil.inflate<OnDemandItemThemeTwoBinding>(
                    layoutInflater,
                    LayoutIds.ON_DEMAND_ITEM_THEME_TWO,
                    parent,
                    false)
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<OnDemandItemThemeOneBinding>(
                    layoutInflater,
                    LayoutIds.ON_DEMAND_ITEM_THEME_ONE,
                    parent,
                    false)
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    // Each item's view model is bound to its row by the row's view holder (setViewModel)
    override fun bindViewModel(vm: ODListItemVM) {}

    /**
     * The header takes the item image, the feed thumbnail, and a fallback drawable from station
     * and feature ids. The fallback is null if either id is missing. The title falls back to "".
     * The publish date is reformatted as "d MMM yyyy", or "" when absent or not parsed.
     */
    override fun showMore(more: SectionAction, odItem: ODItem, vm: ODListItemVM) {
        listener?.showDetails(
            ActionSheetContent(
                odItem.imageUrl,
                odItem.feed.thumbnailImageUrl,
                odItem.feature.id?.let {
                    TemplateAppController.currentStation?.stationId?.let { stationId ->
                        StationFeatureDefaultImageKey(stationId, it).getResId()
                    }},
                odItem.title ?: "",
                odItem.publishDate?.parseDate()?.formatDate(pattern = "d MMM yyyy") ?: ""
            ), buildMenuItems(odItem, vm))
    }

    /**
     * Produce the relevant action items to be shown
     */
    private fun buildMenuItems(odItem: ODItem, vm: ODListItemVM): List<Action> {
        // Actions appear in a fixed order: Share, then Play, then exactly one download action.
        val actions = mutableListOf<Action>()

        // Share
        if (feature.type != FeatureType.DOWNLOADS) actions += Action(
            icon = DrawableRes.SHARE,
            title = strings.podcasts_menu_option_share ?: "",
            id = ODMoreAction.SHARE,
            action = { listener?.onShare(odItem) })

        // Play
        if (!vm.isAvailableOn(odItem) || PlaybackController.playbackState.isStoppedOrPaused()) actions += Action(
            icon = DrawableRes.PLAY,
            title = strings.podcasts_menu_option_play ?: "",
            id = ODMoreAction.PLAY,
            action = { items.reorderItem(items.indexOf(odItem)) })

        // Download
        actions += DownloadMenu(odItem).buildMenuItem()

        return actions
    }

    /**
     * Inner, so its actions can reach the adapter's strings and listener. Download state is read
     * when buildMenuItem runs, not when the menu is shown later.
     */
    inner class DownloadMenu(private val odItem: ODItem) {
        /**
         * One request per menu, made from the item and its download title. Each of the three
         * actions passes this same request.
         */
        private var download: DownloadRequest = DownloadRequest(title = odItem.downloadTitle, odItem = odItem)

        private val isDownloaded: Boolean
            get() = DownloadManager2.isDownloaded(odItem)

        private val isDownloading: Boolean
            get() = DownloadManager2.isDownloading(odItem)

        /**
         * Downloaded is checked before downloading, so an item reporting both gets Delete. An item
         * in neither state gets Start.
         */
        fun buildMenuItem() = when {
            isDownloaded -> Action(
                icon = DrawableRes.DELETE,
                title = strings.podcasts_menu_option_download_delete ?: "",
                id = ODMoreAction.DELETE_DOWNLOAD,
                action = { DownloadManager2.deleteDownload(download) })
            isDownloading -> Action(
                icon = DrawableRes.CANCEL,
                title = strings.podcasts_menu_option_download_cancel ?: "",
                id = ODMoreAction.CANCEL_DOWNLOAD,
                action = { DownloadManager2.cancel(download) })
            else -> Action(
                icon = DrawableRes.DOWNLOAD,
                title = strings.podcasts_menu_option_download_start ?: "",
                id = ODMoreAction.START_DOWNLOAD,
                action = { listener?.onStartDownload(download) })
        }
    }

    // -----------------------------------------------------------------------------------------------------------
    // Data management
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Submit a new list of items to be merged
     */
    fun submitList(newList: List<ODItem>) {
        var list = newList
        advert?.let {
            // New data gets advert rows the same way as in init, so guids and positions stay
            // comparable with the current list.
            if (it.type == AdvertType.MPU) list = insertAdverts(newList, it)
        }
        // The new list goes first, matching OnDemandDiffCallback's constructor order.
        val diff = DiffUtil.calculateDiff(OnDemandDiffCallback(list, items))
        // Items are swapped before dispatch, because the updates dispatched next make RecyclerView
        // bind from items.
        items = list
        diff.dispatchUpdatesTo(this)
    }

    companion object

    // -----------------------------------------------------------------------------------------------------------
    // AdvertItem
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Advert Item
     */
    class AdvertItem : ODItem(feed = Startup.Station.Feed(), feature = Startup.Station.Feature())

}
