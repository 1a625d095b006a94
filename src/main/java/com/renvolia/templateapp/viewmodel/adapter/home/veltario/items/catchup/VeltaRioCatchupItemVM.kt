/*
 * Adapter item view model for one catch-up episode. bind stores the episode, binds it into a
 * ScheduleEpisodeVM and builds a summary line from the start date and that view model's time.
 * onClick hands the stored episode to the attached view.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM
import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.startup.StartupFeedRepo as TemplateAppCore
import dates.formatTo
import dates.toDate
import java.util.Locale
import observable.BaseViewModel2

class VeltaRioCatchupItemVM : BaseViewModel2<VeltaRioCatchupItemVM.CatchupItemView>() {

    interface CatchupItemView : BaseViewModel2.BaseView<VeltaRioCatchupItemVM> {
        fun openEpisode(episode: Episode)
    }

    private var episode: Episode? = null
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    var summary: String? = null
        private set

    private val scheduleEpisodeVM = ActivityViewModelLazy(this, ScheduleEpisodeVM::class)

    /**
     * Bind the episode to the adapter item
     */
    fun bind(item: Episode, feature: Startup.Station.Feature) {
        episode = item

        // The episode is passed both as the item and as a one-element list holding that same
        // episode.
        scheduleEpisodeVM.value.bind(
            item,
            listOf(item),
            feature
        )

        // Built as date, comma, space, time. The date uses the pattern EEE dd MMM (short weekday,
        // two-digit day, short month) in the locale of the app's language code. It becomes the
        // text null when startTime is missing or toDate yields null. time is read only after the
        // bind call above.
        summary =
            "${(item.startTime?.toDate()?.formatTo(
                Locale.forLanguageTag(
                    TemplateAppCore.getLanguageCode()
                ),
                "EEE dd MMM"
            ))}, ${scheduleEpisodeVM.value.time}"
    }

    fun getScheduleEpisodeVM(): ScheduleEpisodeVM {
        return scheduleEpisodeVM.value
    }

    fun onClick() {
        episode?.let { e -> getView()?.openEpisode(e) }
    }

}
