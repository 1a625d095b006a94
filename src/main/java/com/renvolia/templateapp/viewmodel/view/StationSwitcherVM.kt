/*
 * Prepares the list of other stations for a switcher section and passes a tapped station to the
 * attached listener. setup must run before the fields are read: it sets the title from the header
 * feature, or from the strings fallback when the header or its title is null, and stores a
 * filtered copy of the stations.
 */
package com.renvolia.templateapp.viewmodel.view

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import observable.BaseViewModel2
import app.home.sections.StationSwitcherListener as StationClickListener

class StationSwitcherVM : BaseViewModel2<StationSwitcherVM.StationSwitcherListener>(),
    StationClickListener {
    private lateinit var strings: Languages.Language.Strings
    var style: Styles.Style? = null
        private set
    var stations: MutableList<Startup.Station>? = null
        private set
    var title: String? = null
        private set

    fun setup(
        strings: Languages.Language.Strings,
        style: Styles.Style,
        header: Startup.Station.Feature?,
        stations: MutableList<Startup.Station>
    ) {
        this.strings = strings
        this.style = style
        title = header?.title ?: strings.menu_other_stations
        // Copying leaves the caller's list unchanged. remove drops only the first station equal to
        // the currently selected one, so the current station is not offered as a choice.
        val newStations = stations.toMutableList()
        val selected = TemplateAppController.currentStation
        if (selected != null) newStations.remove(selected)
        this.stations = newStations
    }

    override fun onStationClick(stationItem: Startup.Station) {
        // The click is dropped when no view is attached.
        getView()?.onStationSelected(stationItem)
    }

    public override fun onStop() {
        super.onStop()
    }

    interface StationSwitcherListener : BaseViewModel2.BaseView<StationSwitcherVM?> {
        fun onStationSelected(station: Startup.Station?)
    }
}
