/*
 * Builds the display state for a catch-up schedule row. bind hands the episode and its full list
 * to the shared ScheduleEpisodeVM, derives a translucent version of the controller's primary
 * colour and formats the date-time text. bind reads both style and strings, so those lateinit
 * fields must be assigned before it is called.
 */
package com.renvolia.templateapp.viewmodel.adapter.schedule

import android.graphics.Color
import colors.ColorParser
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.getDateTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import observable.BaseViewModel2
import kotlin.math.roundToInt

class ScheduleCatchupListItemVM : BaseViewModel2<Any>() {

    // --------------------------------------------
    // region Member Variables

    private var episode: Episode? = null

    val episodeViewModel: ScheduleEpisodeVM by ActivityViewModelLazy(this, ScheduleEpisodeVM::class)

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    var dateTime: String? = null
        private set
    private var color: Int? = null

    // endregion
    // --------------------------------------------
    // region Interface

    fun bind(item: Episode, episodes: List<Episode>, feature: Startup.Station.Feature) {
        episode = item
        episodeViewModel.bind(item, episodes, feature)

        // Primary colour with the style's now playing overlay opacity as alpha
        val percent = style.nowPlayingOverlayOpacity
        // For example, an opacity of 0.5 gives 127.5, which rounds to 128, and null gives 0, fully
        // transparent. The value is not clamped, so an opacity outside 0 to 1 yields an alpha
        // outside 0 to 255.
        val alpha = if (percent == null) 0 else (percent * 255).roundToInt()
        // The colour stays null when the controller has no primary colour.
        color = TemplateAppController.primaryColor?.let {
            val colorInt = ColorParser.parseColor(it)
            Color.argb(alpha, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt))
        }
        dateTime = item.getDateTime(strings)
    }

    // endregion
    // --------------------------------------------
}
