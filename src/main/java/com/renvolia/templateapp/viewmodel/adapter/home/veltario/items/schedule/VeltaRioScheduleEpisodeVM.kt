/*
 * Binds a schedule episode row through a delegate ScheduleEpisodeVM and keeps the episode for tap
 * handling. bind stores the episode first and then forwards it to the delegate. openEpisode later
 * hands the stored episode to the Listener. Before any bind, a tap does nothing.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule

import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM
import observable.BaseViewModel2

class VeltaRioScheduleEpisodeVM : BaseViewModel2<VeltaRioScheduleEpisodeVM.Listener>() {

    //region vars
    val scheduleEpisodeVM by ActivityViewModelLazy(this, ScheduleEpisodeVM::class)
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    private var theme: Startup.LayoutType? = null

    private var episode: Episode? = null
    //endregion vars

    //region methods

    fun bind(theme: Startup.LayoutType, scheduleEpisode: Episode, feature: Startup.Station.Feature) {
        this.episode = scheduleEpisode
        // The single episode is passed both as the item and as a one-element list, e.g. episode E
        // becomes listOf(E).
        scheduleEpisodeVM.bind(scheduleEpisode, listOf(scheduleEpisode), feature)
        this.theme = theme
    }

    fun openEpisode(){
        // Returns without a callback when bind has not yet run.
        val e = episode ?: return

        view?.onEpisodeSelected(e)
    }

    //endregion methods

    interface Listener : BaseViewModel2.BaseView<VeltaRioScheduleEpisodeVM> {
        fun onEpisodeSelected(episode: Episode)
    }
}
