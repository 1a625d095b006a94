/*
 * Adapter item view model for the station switcher. setStation stores the station and binds it
 * into a StationItemVM obtained through ActivityViewModelLazy, and publishStation hands the stored
 * station to the attached view as the selection. The class also serves as that StationItemVM's
 * view, so setStation registers itself with it before binding.
 */
package com.renvolia.templateapp.viewmodel.adapter.drawer.stationswitcher

import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM
import app.controller.ActivityViewModelLazy
import observable.BaseViewModel2

class StationSwitcherItemVM : BaseViewModel2<StationSwitcherItemVM.StationSwitcherItemView>(),
    BaseViewModel2.BaseView<StationSwitcherItemVM> {

    interface StationSwitcherItemView : BaseViewModel2.BaseView<StationSwitcherItemVM> {
        fun onStationSelected(station: Startup.Station)
    }

    override fun onCleared() {
        super.onCleared()
    }

    private val stationItemVM = ActivityViewModelLazy(this, StationItemVM::class)

    private var station: Startup.Station? = null

    fun setStation(item: Startup.Station) {
        station = item
        getStationItemVM().setView(this)
        getStationItemVM().bind(item)
    }

    /**
     * Does nothing until setStation has run, or while no view is attached.
     */
    fun publishStation() {
        station?.let { s -> getView()?.onStationSelected(s) }
    }

    // the item's binding reads the station item view model itself
    override fun bindViewModel(vm: StationSwitcherItemVM) {}

    fun getStationItemVM(): StationItemVM {
        return stationItemVM.value
    }

}
