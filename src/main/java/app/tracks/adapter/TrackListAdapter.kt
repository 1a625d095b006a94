/*
 * Shows favourite tracks as RecyclerView rows in one of three data-bound layouts, chosen by the
 * theme given at construction. Each bind obtains a TrackItemVM, makes this adapter its action
 * handler, binds it with the theme, track and position, and hands it to the holder, which sets it
 * on its binding. Row actions arrive at performAction, which builds an action-sheet header and a
 * single share action and passes both to the TrackActionListener. submitTracks replaces the list
 * and dispatches the DiffUtil changes. refreshItems drops the callback, context and lifecycle
 * owner but keeps the tracks.
 */
package app.tracks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.action.ActionType
import app.ids.DrawableRes
import app.ids.LayoutIds
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.TrackType
import app.databinding.TrackItemBinding2 as TrackItemViewThemeOneBinding
import app.databinding.TrackItemBinding4 as TrackItemViewThemeThreeBinding
import app.databinding.TrackItemBinding6 as TrackItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import favourites.FavouriteTrack
import app.ui.bindings.BaseRecyclerView
import app.ui.isDestroyed2 as isDestroyed
import actionsheet.Action
import actionsheet.ActionSheetContent

class TrackListAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private val strings: Languages.Language.Strings,
    private var tracks: List<FavouriteTrack>,
    private val feature: Startup.Station.Feature,
    callback: TrackActionListener?
) : BaseRecyclerView.BaseAdapter<TrackListAdapter.TrackViewHolder>(),
    TrackItemVM.TrackItemActions {

    /**
     * Readable from outside but set only here; refreshItems sets it to null, after which
     * performAction and pending share taps do nothing.
     */
    var callback: TrackActionListener? = callback
        private set

    /**
     * onTrackReady receives a built action sheet to show; onTrackShare is called when its share
     * action is chosen.
     */
    interface TrackActionListener {
        fun onTrackReady(content: ActionSheetContent?, actions: List<Action>)
        fun onTrackShare(track: TrackType)
    }

    abstract class TrackViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<TrackItemVM>(view)

    /**
     * The three holders differ only in their binding type, the image view they clear on release
     * and the binding variable that takes the view model.
     */
    class ThemeOneViewHolder(private val binding: TrackItemViewThemeOneBinding) :
        TrackViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            // Glide must not be called with a destroyed activity's context
            if (!ctx.isDestroyed()) Glide.with(ctx).clear(binding.thumbnail)
        }

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }
    }

    class ThemeThreeViewHolder(private val binding: TrackItemViewThemeThreeBinding) :
        TrackViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            // This layout's image view is artwork, not thumbnail.
            if (!ctx.isDestroyed()) Glide.with(ctx).clear(binding.artwork)
        }

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            binding.viewModel = vm
        }
    }

    class ThemeTwoViewHolder(private val binding: TrackItemViewThemeTwoBinding) :
        TrackViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            // This layout's image view is logoImage.
            if (!ctx.isDestroyed()) Glide.with(ctx).clear(binding.logoImage)
        }

        override fun setViewModel(vm: TrackItemVM) {
            super.setViewModel(vm)
            // This layout names its view-model variable item, not viewModel.
            binding.item = vm
        }
    }

    // Each row's view model is bound to it by the row's view holder (setViewModel)
    override fun bindViewModel(vm: TrackItemVM) {}

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]

        val vm = obtainViewModel(TrackItemVM::class)
        vm.setView(this)

        // The row's position is passed as advertIndex.
        vm.bind(theme, track, track, advertIndex = position)

        holder.setViewModel(vm)
    }

    /**
     * viewType is ignored because the layout depends only on theme, which is fixed for the
     * adapter's life. Any theme other than THEME_THREE or THEME_TWO uses the theme-one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (theme) {
            Startup.LayoutType.THEME_THREE -> {
                val binding = DataBindingUtil.inflate<TrackItemViewThemeThreeBinding>(
                    inflater,
                    LayoutIds.track_item_view_theme_three,
                    parent,
                    false
                )
                // Lets LiveData in the row's view model update the views; this is null for rows
                // created after refreshItems.
                binding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(binding)
            }

            Startup.LayoutType.THEME_TWO -> {
                val binding = DataBindingUtil.inflate<TrackItemViewThemeTwoBinding>(
                    inflater,
                    LayoutIds.track_item_view_theme_two,
                    parent,
                    false
                )
                binding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(binding)
            }

            else -> {
                val binding = DataBindingUtil.inflate<TrackItemViewThemeOneBinding>(
                    inflater,
                    LayoutIds.track_item_view_theme_one,
                    parent,
                    false
                )
                binding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(binding)
            }
        }
    }

    override fun performAction(type: ActionType, track: TrackType) {
        // If the callback has already been cleared, no sheet is built.
        callback?.let { callback ->
            val headerContent = ActionSheetContent(
                track.imageUrl,
                TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK),
                TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK),
                track.title ?: "",
                track.artist ?: ""
            )

            val actions = listOf(
                Action(
                    DrawableRes.ic_share,
                    strings.options_menu_share ?: "",
                    ActionType.SHARE
                ) { this.callback?.onTrackShare(track) }
            )

            callback.onTrackReady(
                headerContent,
                actions
            )
        }
    }

    fun submitTracks(newList: List<FavouriteTrack>) {
        // The diff must be computed before tracks is replaced, since the callback needs the old
        // list. tracks is then set before dispatching, so getItemCount already reports the new
        // size when the changes are applied. For example, old [A, B] and new [B, C] give A removed
        // and C inserted; B stays and is not rebound. The diff runs on the calling thread.
        val result = DiffUtil.calculateDiff(TrackDiffCallback(newList, tracks))
        tracks = newList
        result.dispatchUpdatesTo(this)
    }

    /**
     * tracks is kept, so rows can still be bound, but their actions no longer reach any listener.
     */
    override fun refreshItems() {
        callback = null
        context = null
        lifecycleOwner = null
    }

    override fun getItemCount() = tracks.size
}
