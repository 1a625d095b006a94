package com.renvolia.templateapp.viewmodel.fragment.stations

import observable.BaseViewModel2
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.listener.Disposable as Disposer
import app.home.sections.StationsListener
import app.navigation.PageNavigator

class StationsFragmentVM : BaseViewModel2<StationsFragmentVM.StationsView>() {

    /** This is the list of stations */
    var stations: List<Startup.Station>? = null
        private set

    /** This is the style being used for this page */
    lateinit var style: Styles.Style

    /** This is the navigator for page navigation */
    private var navigator: PageNavigator? = null

    /** Disposer handed over by the list, disposed on destroy */
    private var disposable: Disposer? = null

    /**
     * The listener is nullable so onDestroy can drop it.
     */
    var stationListener: StationsListener? = object : StationsListener {

        override fun onStationClick(station: Startup.Station) {
            // Switch to the selected station
            navigator?.showPageWithContent(
                PageNavigator.Page.STATION_CHANGE, content = station.stationId
            )
        }

        override fun onDisposableReady(disposer: Disposer) {
            // Keep the disposer
            disposable = disposer
        }
    }
        private set

    /**
     * The disposer and the listener are released here, while the navigator is kept until
     * onCleared.
     */
    override fun onDestroy() {
        super.onDestroy()

        disposable?.dispose()
        stationListener = null
    }

    fun initialise(navigator: PageNavigator?) {
        this.navigator = navigator
        this.navigator?.showPage(
            PageNavigator.Page.STATIONS, TemplateAppController.getFeaturesByType(
                Startup.FeatureType.STATIONS
            ).firstOrNull()
        )

        // Get the current list of stations (remove the current selected station)
        stations = TemplateAppController.getStationsList().toMutableList().apply {
            // toMutableList makes a copy, so the controller's list is untouched. remove drops only
            // the first element equal to the current station, or nothing if none matches.
            remove(TemplateAppController.currentStation)
        }

        view?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Drop the navigator reference
        navigator = null
    }

    interface StationsView : BaseView<StationsFragmentVM>
}
