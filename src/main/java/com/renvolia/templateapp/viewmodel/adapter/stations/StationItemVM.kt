/*
 * Holds one station and the drawable id of its switcher logo for a station list row.
 */
package com.renvolia.templateapp.viewmodel.adapter.stations

import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.imagekey.StationSwitcherLogoKey
import observable.BaseViewModel2

/**
 * The style defaults to the controller's style as it is when the model is constructed.
 */
class StationItemVM(val style: Styles.Style = TemplateAppController.style) : BaseViewModel2<Any>() {

    var station: Startup.Station? = null
        private set
    var stationKey: Int? = null
        private set

    fun bind(item: Startup.Station) {
        this.station = item
        // Null when the station has no id; otherwise the id is mapped to a resource through
        // StationSwitcherLogoKey.
        stationKey = item.stationId?.let { id -> StationSwitcherLogoKey(id).getResId() }
    }

    override fun release() {
        super.release()
    }

}
