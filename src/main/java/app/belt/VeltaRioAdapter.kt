/*
 * Shows up to five now-playing tracks, with one of three item layouts chosen by the theme fixed at
 * construction. Each bind obtains a VeltaRioTrackItemVM, registers this adapter as its listener
 * and hands it to the holder. The view model's onTrackUpdated comes back here and becomes an
 * action sheet with one share action routed to the Listener. updateTracks diffs against the
 * current list through TrackDiffCallback, using the same cap of five. release drops the callback,
 * context and lifecycle owner, after which the sheet and share paths do nothing.
 */
package app.belt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.adapter.BaseAdapter
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.action.ActionType as TrackActionType
import app.ui.isDestroyed2 as isContextValid
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import app.databinding.VeltaRioTrackItemBinding as HomeVeltaRioTrackItemViewThemeOneBinding
import app.databinding.VeltaRioTrackItemBinding3 as HomeVeltaRioTrackItemViewThemeThreeBinding
import app.databinding.VeltaRioTrackItemBinding5 as HomeVeltaRioTrackItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks.VeltaRioTrackItemVM
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView

class VeltaRioAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val theme: Startup.LayoutType,
    private val strings: Languages.Language.Strings,
    private var tracks: List<NowPlaying>,
    private val feature: Startup.Station.Feature,
    private var callback: VeltaRioAdapter.Listener?
) : BaseAdapter<VeltaRioAdapter.ViewHolder>(),
    VeltaRioTrackItemVM.Listener {

    /**
     * Common holder type returned by onCreateViewHolder; each themed subclass pushes the view
     * model into its own generated binding.
     */
    abstract class ViewHolder(view: View) :
        BaseRecyclerView.BaseViewHolder<VeltaRioTrackItemVM>(view)

    interface Listener {
        fun onTrackShare(track: TrackType)
        fun showItems(
            content: ActionSheetContent,
            actions: List<Action>
        )
    }

    class ThemeOneViewHolder(private val binding: HomeVeltaRioTrackItemViewThemeOneBinding) :
        ViewHolder(binding.root) {
        override fun setViewModel(viewModel: VeltaRioTrackItemVM) {
            super.setViewModel(viewModel)
            binding.setViewModel(viewModel)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            // clear glide image
            binding.root.context?.let {
                // The Glide request on the image view is cleared only when isContextValid returns
                // false for the view's context.
                if (!it.isContextValid()) {
                    Glide.with(it).clear(binding.thumbnail)
                }
            }
        }
    }

    class ThemeTwoViewHolder(private val binding: HomeVeltaRioTrackItemViewThemeTwoBinding) :
        ViewHolder(binding.root) {
        override fun setViewModel(viewModel: VeltaRioTrackItemVM) {
            super.setViewModel(viewModel)
            binding.setViewModel(viewModel)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            // clear glide image
            binding.root.context?.let {
                if (!it.isContextValid()) {
                    Glide.with(it).clear(binding.artworkView)
                }
            }
        }
    }

    class ThemeThreeViewHolder(private val binding: HomeVeltaRioTrackItemViewThemeThreeBinding) :
        ViewHolder(binding.root) {
        override fun setViewModel(viewModel: VeltaRioTrackItemVM) {
            super.setViewModel(viewModel)
            binding.setViewModel(viewModel)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            // clear glide image
            binding.root.context?.let {
                if (!it.isContextValid()) {
                    Glide.with(it).clear(binding.artwork)
                }
            }
        }
    }

    /**
     * viewType is ignored: every row in one adapter uses the same layout, and any theme other than
     * THEME_TWO or THEME_THREE falls through to theme one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        return when (theme) {

            // THEME THREE
            Startup.LayoutType.THEME_THREE -> {
                DataBindingUtil.inflate<HomeVeltaRioTrackItemViewThemeThreeBinding>(
                    layoutInflater,
                    LayoutIds.home_content_belt_track_item_view_theme_three,
                    parent,
                    false
                ).run {
                    // Gives the binding the adapter's lifecycle owner; after release this is null
                    // for any holder created later.
                    lifecycleOwner = this@VeltaRioAdapter.lifecycleOwner
                    ThemeThreeViewHolder(this)
                }
            }

            // THEME TWO
            Startup.LayoutType.THEME_TWO -> {
                DataBindingUtil.inflate<HomeVeltaRioTrackItemViewThemeTwoBinding>(
                    layoutInflater,
                    LayoutIds.home_content_belt_track_item_view_theme_two,
                    parent,
                    false
                ).run {
                    lifecycleOwner = this@VeltaRioAdapter.lifecycleOwner
                    ThemeTwoViewHolder(this)
                }
            }

            // THEME ONE
            else -> {
                DataBindingUtil.inflate<HomeVeltaRioTrackItemViewThemeOneBinding>(
                    layoutInflater,
                    LayoutIds.home_content_belt_track_item_view_theme_one,
                    parent,
                    false
                ).run {
                    lifecycleOwner = this@VeltaRioAdapter.lifecycleOwner
                    ThemeOneViewHolder(this)
                }
            }
        }
    }

    /**
     * Positions beyond the list would throw here, but getItemCount never reports more than the
     * list size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val track = tracks[position]
        // bind the view
        val viewHolder = (obtainViewModel(this, VeltaRioTrackItemVM::class)
                as VeltaRioTrackItemVM).apply {
            // set the listener for this viewModel
            setView(this@VeltaRioAdapter)
            // bind the viewModel to this card's every changing state and attributes
            bind(theme, track, track, position)
        }
        // set the viewModel onto the viewHolder
        holder.setViewModel(viewHolder)
    }

    /**
     * The cap of 5 must match the maxSize passed to TrackDiffCallback in updateTracks. Eight
     * tracks give five rows; three tracks give three.
     */
    override fun getItemCount(): Int = when {
        tracks.size < 5 -> tracks.size
        else -> 5
    }

    /**
     * The action type is not used. Null image URL, title or artist become empty strings, and the
     * default track image URL and resource are supplied as fallbacks.
     */
    override fun onTrackUpdated(type: TrackActionType, track: TrackType) {
        getCallback()?.apply {
            // The share lambda reads getCallback again when tapped, so a tap after release shares
            // nothing.
            showItems(
                ActionSheetContent(
                    track.imageUrl ?: "",
                    TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK),
                    TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK),
                    track.title ?: "",
                    track.artist ?: ""
                ),
                listOf(
                    Action(
                        DrawableRes.ic_share,
                        (strings.options_menu_share ?: ""),
                        TrackActionType.SHARE,
                        {
                            // share this track
                            getCallback()?.onTrackShare(track)
                        }
                    )
                )
            )
        }
    }

    /**
     * Left empty because each holder receives its view model in onBindViewHolder.
     */
    override fun bindViewModel(vm: VeltaRioTrackItemVM) {}

    fun updateTracks(newList: List<NowPlaying>) {
        this.apply {
            // The diff is computed while tracks still holds the old list. The list is then
            // replaced before dispatch, so count queries made during dispatch see the new list.
            // For example, going from three tracks to six reports inserts at positions 3 and 4
            // only.
            val diffTracks = DiffUtil.calculateDiff(TrackDiffCallback(newList, tracks, 5))
            this@VeltaRioAdapter.tracks = newList
            diffTracks.dispatchUpdatesTo(this)
        }

    }

    /**
     * Nulls the references the adapter could otherwise keep alive after its screen is gone. Views
     * already bound keep the lifecycle owner they were given.
     */
    override fun release() {
        this@VeltaRioAdapter.apply {
            callback = null
            context = null
            lifecycleOwner = null
        }
    }

    fun getCallback(): VeltaRioAdapter.Listener? = callback

}
