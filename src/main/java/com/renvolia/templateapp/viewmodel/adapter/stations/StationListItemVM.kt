/*
 * Backs one station row. bind stores the station, registers this model as the view of its inner
 * StationItemVM and then binds that model, which computes the logo. onStationClick hands the
 * stored station to the attached view's openStation, and does nothing before bind or while no view
 * is attached.
 */
package com.renvolia.templateapp.viewmodel.adapter.stations

import com.renvolia.templateapp.core.startup.Startup
import app.controller.ActivityViewModelLazy
import observable.BaseViewModel2
import observable.BaseViewModel2.BaseView

class StationListItemVM : BaseViewModel2<StationListItemVM.StationListItemActions>(),
        BaseView<StationListItemVM> {

    private var station: Startup.Station? = null

    private val itemVMLazy: Lazy<StationItemVM> = ActivityViewModelLazy(this, StationItemVM::class)
    val itemVM: StationItemVM
        get() = itemVMLazy.value

    fun bind(item: Startup.Station) {
        this.station = item
        // This model acts as the inner model's view, and its bindViewModel below ignores the call.
        this.itemVM.setView(this)
        this.itemVM.bind(item)
    }

    //region click

    fun onStationClick() {
        station?.let { s -> view?.openStation(s) }
    }

    //endregion

    // it is its item view model's view only as a holder; nothing binds it
    override fun bindViewModel(vm: StationListItemVM) {}

    override fun release() {
        super.release()
    }

    /**
     * Callback the row's view implements to open the clicked station.
     */
    interface StationListItemActions : BaseView<StationListItemVM> {
        fun openStation(station: Startup.Station)
    }

}
