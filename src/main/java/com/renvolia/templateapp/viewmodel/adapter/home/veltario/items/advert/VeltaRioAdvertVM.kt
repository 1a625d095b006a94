/*
 * Adapter item view model for an advert slot. bind passes the advert and its position to the
 * MPUAdvertVM obtained through ActivityViewModelLazy, and that view model's buildAdRequest does
 * the work.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.advert

import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import app.controller.ActivityViewModelLazy
import observable.BaseViewModel2

class VeltaRioAdvertVM : BaseViewModel2<Any>() {

    private val mpuAdvertVM = ActivityViewModelLazy(this, MPUAdvertVM::class)

    fun getMpuAdvertVM(): MPUAdvertVM {
        return mpuAdvertVM.value
    }

    fun bind(advert: Startup.Advert, position: Int) {
        getMpuAdvertVM().buildAdRequest(advert, position)
    }
}
