/*
 * Wraps an ODItemVM obtained through the ActivityViewModelLazy delegate for an on-demand item row.
 * bind passes the theme, the item and its playlist straight to that delegate, so this class keeps
 * no item state of its own.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od

import app.controller.ActivityViewModelLazy
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM
import observable.BaseViewModel2

class VeltaRioODItemVM : BaseViewModel2<Any>() {

    //region vars
    val odItemVM by ActivityViewModelLazy(this, ODItemVM::class)
    lateinit var strings: Languages.Language.Strings
    //endregion vars

    //region methods

    fun bind(theme: Startup.LayoutType, odItem: ODItem, playlist: List<ODItem>, feature: Startup.Station.Feature){
        odItemVM.bind(theme, odItem, playlist)
    }

    override fun onCleared() {
        super.onCleared()
    }

    //endregion methods

}
