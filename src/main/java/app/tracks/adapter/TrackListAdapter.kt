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
import com.renvolia.templateapp.databinding.TrackItemViewThemeOneBinding
import com.renvolia.templateapp.databinding.TrackItemViewThemeThreeBinding
import com.renvolia.templateapp.databinding.TrackItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM
import favourites.FavouriteTrack
import app.ui.bindings.BaseRecyclerView
import utils.isDestroyed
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

    var callback: TrackActionListener? = callback
        private set

    interface TrackActionListener {
        fun onTrackReady(content: ActionSheetContent?, actions: List<Action>)
        fun onTrackShare(track: TrackType)
    }

    abstract class TrackViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<TrackItemVM>(view)

    class ThemeOneViewHolder(private val binding: TrackItemViewThemeOneBinding) :
        TrackViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            // Glide must not be called with a destroyed activity's context
            if (!ctx.isDestroyed()) Glide.with(ctx).clear(binding.artwork)
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.viewModel = vm
        }
    }

    class ThemeThreeViewHolder(private val binding: TrackItemViewThemeThreeBinding) :
        TrackViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            if (!ctx.isDestroyed()) Glide.with(ctx).clear(binding.artwork)
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.viewModel = vm
        }
    }

    class ThemeTwoViewHolder(private val binding: TrackItemViewThemeTwoBinding) :
        TrackViewHolder(binding.root) {
        override fun releaseViewModel() {
            super.releaseViewModel()
            val ctx = binding.root.context
            if (!ctx.isDestroyed()) Glide.with(ctx).clear(binding.logoImage)
        }

        override fun bindViewModel(vm: TrackItemVM) {
            super.bindViewModel(vm)
            binding.viewModel = vm
        }
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]

        val vm = obtainViewModel(TrackItemVM::class)
        vm.setActions(this)

        vm.setup(theme, track, track, position = position)

        holder.bindViewModel(vm)
    }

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
        callback?.let { callback ->
            val headerContent = ActionSheetContent(
                track.imageUrl,
                TemplateAppController.getFeatureImageUrl(Startup.FeatureType.TRACK),
                TemplateAppController.getFeatureImageRes(Startup.FeatureType.TRACK),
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
        val result = DiffUtil.calculateDiff(TrackDiffCallback(newList, tracks))
        tracks = newList
        result.dispatchUpdatesTo(this)
    }

    override fun refreshItems() {
        callback = null
        context = null
        lifecycleOwner = null
    }

    override fun getItemCount() = tracks.size
}
