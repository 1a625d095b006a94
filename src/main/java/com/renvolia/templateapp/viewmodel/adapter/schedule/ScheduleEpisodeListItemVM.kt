/*
 * Display state for a single schedule episode row that also drives playback. bind gives the shared
 * episode view model a one-element list holding the item and derives the translucent primary
 * colour. It then sets up the PlayerViewModel with the item, the same one-element list and the
 * item's own player. onClick forwards the bound episode to the listener, and style must be
 * assigned before bind reads it.
 */
package com.renvolia.templateapp.viewmodel.adapter.schedule

import android.graphics.Color
import colors.ColorParser
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import observable.BaseViewModel2
import app.player4.PlayerViewModel
import kotlin.math.roundToInt

class ScheduleEpisodeListItemVM : BaseViewModel2<ScheduleEpisodeListItemVM.Listener>() {

    // --------------------------------------------
    // region Member Variables

    private var episode: Episode? = null

    val episodeViewModel: ScheduleEpisodeVM by ActivityViewModelLazy(this, ScheduleEpisodeVM::class)
    /**
     * Obtained through ActivityViewModelLazy like episodeViewModel; bind calls its setup after
     * episodeViewModel.bind has made its own setup call.
     */
    val playbackViewModel: PlayerViewModel by ActivityViewModelLazy(this, PlayerViewModel::class)

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    var color: Int? = null
        private set

    // endregion
    // --------------------------------------------
    // region ViewModel Lifecycle

    override fun onCleared() {
        super.onCleared()
    }

    // endregion
    // --------------------------------------------
    // region Interface

    fun bind(item: Episode, feature: Startup.Station.Feature) {
        episode = item
        // The one-element list makes this item the whole episode list the episode view model sees.
        episodeViewModel.bind(item, listOf(item), feature)

        // Primary colour with the style's now playing overlay opacity as alpha
        val percent = style.nowPlayingOverlayOpacity
        // Same formula as the catch-up row: an opacity of 0.25 gives 63.75, which rounds to 64,
        // and null gives 0.
        val alpha = if (percent == null) 0 else (percent * 255).roundToInt()
        color = TemplateAppController.primaryColor?.let {
            val colorInt = ColorParser.parseColor(it)
            Color.argb(alpha, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt))
        }
        // The player passed here is the episode's own item.player, not one injected into this view
        // model.
        playbackViewModel.setup(item, listOf(item), item.player)
    }

    fun onClick() {
        // A click before bind, or with no view attached, does nothing.
        episode?.let { view?.onEpisodeOpened(it) }
    }

    // endregion
    // --------------------------------------------
    // region Data Types

    interface Listener {
        fun onEpisodeOpened(episode: Episode)
    }

    // endregion
    // --------------------------------------------
}
