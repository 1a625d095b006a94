/*
 * Shows now-playing tracks in a themed list and, when the feature has an MPU advert, splices
 * placeholder advert rows in at a configured interval. The constructor and updateTracks both pass
 * the list through insertAdverts, so tracks holds the mixed list from which positions, view types
 * and span sizes are read. Each bound row gets a TrackItemVM with the adapter as its action
 * handler, and performAction turns a row action into a share sheet shown through the callback.
 * updateTracks diffs the new mixed list against the old one with TrackDiffCallback. refreshItems
 * drops the callback, context and lifecycle owner.
 */
package app.tracks

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.databinding.MpuAdvertBinding as TrackItemViewAdvertBinding
import app.databinding.TrackItemBinding2 as TrackItemViewThemeOneBinding
import app.databinding.TrackItemBinding4 as TrackItemViewThemeThreeBinding
import app.databinding.TrackItemBinding6 as TrackItemViewThemeTwoBinding
import app.action.ActionType as SectionAction
import app.ids.DrawableRes
import app.ids.LayoutIds
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed as isContextDestroyed

/**
 * tracks is replaced in init by the advert-mixed list, so every later read sees adverts included.
 */
class TrackAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private val strings: Languages.Language.Strings,
    private var tracks: List<NowPlaying>,
    private val feature: Startup.Station.Feature,
    callback: TrackActionListener?
) : BaseRecyclerView.BaseAdapter<TrackAdapter.TrackViewHolder>(), TrackItemVM.TrackItemActions {

    /**
     * Kept from construction so updateTracks can insert the same adverts and each row's model
     * receives it. It is null when the feature has no MPU advert, and then later updates get no
     * adverts either.
     */
    private var advert: Startup.Advert? = null

    /**
     * The labelled return lets a missing advert skip both the insertion and the field assignment
     * while still reaching the final tracks assignment.
     */
    init {
        var currentTracks = tracks
        kotlin.run {
            val advertType = Startup.AdvertType.MPU
            // This local shadows the field, which is written below through this.advert.
            val advert = feature.getAdvertByType(advertType) ?: return@run
            if (advert.type == advertType) {
                currentTracks = insertAdverts(currentTracks, advert)
            }
            // Stored whenever the feature returned an advert, whatever the type check above gave.
            this.advert = advert
        }
        tracks = currentTracks
    }

    /* Internal */

    private fun insertAdverts(
        items: List<NowPlaying>,
        advert: Startup.Advert
    ): MutableList<NowPlaying> {
        // An empty input yields a fresh empty list, so no lone advert row appears.
        if (items.isEmpty()) {
            return mutableListOf()
        }
        // Builds a new list; the input list is left as it was.
        val updatedItems = mutableListOf<NowPlaying>()
        items.let {
            for (i in it.indices) {
                val nowPlaying = it[i]
                // The index tested is the position in the track list, not counting adverts already
                // added, and the advert goes just before that track. Theme one, interval 3, eight
                // tracks: t0 t1 t2 A t3 t4 t5 A t6 t7.
                if (shouldInsertAdvert(i, advert.getPlacementIntervalAsInt())) {
                    val advertItem = AdvertItem()
                    // Advert rows carry the index of the track they precede as title, for example
                    // "3", and a fixed artist text.
                    advertItem.title = i.toString()
                    advertItem.artist = "Advert"
                    updatedItems.add(advertItem)
                }
                updatedItems.add(nowPlaying)
            }
        }
        return updatedItems
    }

    private fun shouldInsertAdvert(position: Int, placementInterval: Int): Boolean {
        // Never before the first track, and no adverts at all when the interval is zero or
        // negative.
        return if (position <= 0 || placementInterval <= 0) {
            false
        } else if (theme == Startup.LayoutType.THEME_TWO || theme == Startup.LayoutType.THEME_THREE) {
            // For themes two and three only even indices qualify and the interval counts pairs.
            // With interval 2, index 4 (pair 2) gets an advert, index 2 (pair 1) does not, and
            // index 8 (pair 4) does.
            val trackPosition = position / 2
            (position % 2 == 0) && trackPosition != 0 && trackPosition % placementInterval == 0
        } else {
            // Theme one counts single tracks: interval 3 gives adverts before indices 3, 6, 9 and
            // so on.
            position % placementInterval == 0
        }
    }

    /* TrackItemActions */

    // Each item's view model is bound to its row by the row's view holder (setViewModel)
    override fun bindViewModel(vm: TrackItemVM) {}


    /**
     * Does nothing without a callback. Otherwise it builds a sheet headed by the track image, the
     * default track logo as both URL and resource, and the title and artist (empty when null),
     * with a single share action.
     */
    override fun performAction(type: SectionAction, track: TrackType) {
        callback?.let {
            val shareLogoUrl = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK)
            val shareLogoRes = TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK)
            val actionSheetContent = ActionSheetContent(
                track.imageUrl,
                shareLogoUrl,
                shareLogoRes,
                track.title ?: "",
                track.artist ?: ""
            )
            // The share action reads callback again when tapped, so if refreshItems clears it in
            // between, the tap does nothing.
            it.showOptions(
                actionSheetContent, listOf(
                    Action(
                        DrawableRes.shareIcon,
                        strings.options_menu_share ?: "",
                        SectionAction.SHARE,
                        { callback?.onShare(track) })
                )
            )
        }
    }

    /**
     * Only this class can replace it, and refreshItems is the one place it changes after
     * construction.
     */
    var callback: TrackActionListener? = callback
        private set

    /* Life Cycle */

    override fun refreshItems() {
        // Drops the listener and host references but keeps the track list. Holders created after
        // this get a null lifecycle owner.
        callback = null
        context = null
        lifecycleOwner = null
    }

    /* RecyclerView */

    override fun onBindViewHolder(holder: TrackViewHolder, i: Int) {
        // i counts advert rows too, matching the mixed tracks list.
        val nowPlaying = tracks[i]
        val vm = obtainViewModel<TrackItemVM>(this, TrackItemVM::class)
        vm.setView(this)
        // The same item is passed for both track arguments, along with the stored advert and the
        // row position.
        vm.bind(theme, nowPlaying, nowPlaying, advert, i)
        holder.setViewModel(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType. Advert rows use one layout whatever the theme;
        // track rows use the theme's layout, and THEME_ONE or any other theme falls to theme one.
        return if (viewType != ADVERT) {
            when (theme) {
                Startup.LayoutType.THEME_TWO -> {
                    val binding = DataBindingUtil.inflate<TrackItemViewThemeTwoBinding>(
                        inflater,
                        LayoutIds.TRACK_ITEM_VIEW_THEME_TWO,
                        parent, false
                    ) as TrackItemViewThemeTwoBinding
                    // Set so LiveData in the layout's expressions follows the host lifecycle; null
                    // once refreshItems has run.
                    binding.lifecycleOwner = lifecycleOwner
                    ThemeTwoTrackViewHolder(binding)
                }
                Startup.LayoutType.THEME_THREE -> {
                    val binding = DataBindingUtil.inflate<TrackItemViewThemeThreeBinding>(
                        inflater,
                        LayoutIds.TRACK_ITEM_VIEW_THEME_THREE,
                        parent, false
                    ) as TrackItemViewThemeThreeBinding
                    binding.lifecycleOwner = lifecycleOwner
                    ThemeThreeTrackViewHolder(binding)
                }
                else -> {
                    val binding = DataBindingUtil.inflate<TrackItemViewThemeOneBinding>(
                        inflater,
                        LayoutIds.TRACK_ITEM_VIEW_THEME_ONE,
                        parent, false
                    ) as TrackItemViewThemeOneBinding
                    binding.lifecycleOwner = lifecycleOwner
                    ThemeOneTrackViewHolder(binding)
                }
            }
        } else {
            val binding = DataBindingUtil.inflate<TrackItemViewAdvertBinding>(
                inflater,
                LayoutIds.TRACK_ITEM_VIEW_ADVERT,
                parent, false
            ) as TrackItemViewAdvertBinding
            binding.lifecycleOwner = lifecycleOwner
            AdvertViewHolder(binding)
        }
    }

    /**
     * Adverts are added here only if one was found at construction, using the same interval rules
     * as the constructor.
     */
    fun updateTracks(newList: List<NowPlaying>) {
        var list = newList
        kotlin.run {
            val advert = advert ?: return@run
            val advertType = Startup.AdvertType.MPU
            if (advert.type == advertType) {
                list = insertAdverts(list, advert)
            }
        }
        // Computed against the current list before it is replaced; TrackDiffCallback takes the new
        // list first and the old second.
        val diffResult = DiffUtil.calculateDiff(TrackDiffCallback(list, tracks))
        tracks = list
        // Dispatched after the field holds the new list, so rebinds triggered by the notifications
        // read the new positions.
        diffResult.dispatchUpdatesTo(this)
    }

    // Adverts take two spans, tracks one
    fun getSpanSize(position: Int): Int {
        // Reads the mixed list, so position must be an adapter position that includes advert rows.
        return if (tracks[position] is AdvertItem) 2 else 1
    }

    override fun getItemViewType(position: Int): Int {
        // Advert rows are recognised by their type alone, not by title or artist.
        return if (tracks[position] is AdvertItem) {
            ADVERT
        } else {
            NO_ADVERT
        }
    }

    override fun getItemCount(): Int {
        // Includes the inserted advert rows.
        return tracks.size
    }

    /* View Holders */

    abstract class TrackViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<TrackItemVM>(view)

    class ThemeOneTrackViewHolder(private val binding: TrackItemViewThemeOneBinding) :
        TrackViewHolder(binding.root) {

        /**
         * Cancels the pending Glide load on the thumbnail. It is skipped when the context's
         * activity is destroyed, because Glide.with rejects a destroyed activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isContextDestroyed(context)) {
                Glide.with(context).clear(binding.thumbnail)
            }
        }

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }
    }

    class ThemeTwoTrackViewHolder(private val binding: TrackItemViewThemeTwoBinding) :
        TrackViewHolder(binding.root) {

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isContextDestroyed(context)) {
                Glide.with(context).clear(binding.logoImage)
            }
        }

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            // This layout names its model variable item rather than viewModel.
            binding.item = vm
        }
    }

    class ThemeThreeTrackViewHolder(private val binding: TrackItemViewThemeThreeBinding) :
        TrackViewHolder(binding.root) {

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (!isContextDestroyed(context)) {
                Glide.with(context).clear(binding.artwork)
            }
        }

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }
    }

    /**
     * Advert rows have no image to clear, so release only runs the base handling.
     */
    class AdvertViewHolder(private val binding: TrackItemViewAdvertBinding) :
        TrackViewHolder(binding.root) {

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }
    }

    /* Listeners */

    interface TrackActionListener {

        /** Show share sheet
         * @param actionSheetContent Content of the action sheet
         * @param actions The actions to add to the action sheet
         */
        fun showOptions(actionSheetContent: ActionSheetContent, actions: List<Action>)

        /**
         * Shares.
         *
         * @param track The track to share
         */
        fun onShare(track: TrackType)
    }

    /* Advert */

    class AdvertItem : NowPlaying()

    /* Static Data */

    companion object {

        /* Static Variables */

        private const val ADVERT = 1
        /**
         * Returned by getItemViewType. onCreateViewHolder tests only for ADVERT, and any other
         * value is treated as a track row.
         */
        private const val NO_ADVERT = 2
    }
}
