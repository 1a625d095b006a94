/*
 * Binds a station row by registering itself as the view of a delegate StationItemVM and then
 * binding the station into it. The station is kept so that openStation can pass it to the
 * Listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station

import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM
import observable.BaseViewModel2

/**
 * Also implements BaseView<StationItemVM>, which lets it be passed to the delegate's setView.
 */
class VeltaRioStationItemVM : BaseViewModel2<VeltaRioStationItemVM.Listener>(), BaseViewModel2.BaseView<StationItemVM> {

    //region vars
    val stationItemVM by ActivityViewModelLazy(this, StationItemVM::class)
    private var theme: Startup.LayoutType? = null

    var station: Startup.Station? = null
        private set
    //endregion vars

    fun bind(theme: Startup.LayoutType, station: Startup.Station) {
        this.theme = theme
        this.station = station

        // Set before the delegate's bind, so any view callback the delegate makes while binding
        // already has this object attached.
        stationItemVM.setView(this)
        stationItemVM.bind(station)
    }

    /**
     * Left empty; the delegate stays reachable through stationItemVM.
     */
    override fun bindViewModel(vm: StationItemVM) {}

    fun openStation() {
        station?.let { s ->
            view?.onStationSelected(s)
        }
    }

    interface Listener : BaseViewModel2.BaseView<VeltaRioStationItemVM> {
        fun onStationSelected(station: Startup.Station)
    }
}
