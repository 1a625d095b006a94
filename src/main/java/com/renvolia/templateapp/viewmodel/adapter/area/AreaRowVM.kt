/*
 * Backs one selectable area row. It tracks whether its area is the one the app-wide area
 * observable currently holds and exposes that as selected LiveData. Tapping the row reports the
 * area to the view, and the observer is removed when the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.adapter.area

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class AreaRowVM : BaseViewModel2<AreaRowVM.Callback>() {

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    var area: Startup.Area? = null
        private set
    private var observedArea: ObservableField<Startup.Area>? = null
    val selected: MutableLiveData<Boolean> = MutableLiveData(false)

    interface Callback : BaseViewModel2.BaseView<AreaRowVM> {
        fun onAreaSelected(area: Startup.Area)
    }

    private val areaListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Re-evaluates from the stored fields on every change of the shared area, whichever
            // property id fired.
            updateSelected(area, observedArea)
        }
    }

    fun setArea(area: Startup.Area) {
        this.area = area
        observedArea = TemplateAppController.areaObservable
        observedArea?.addOnPropertyChangedCallback(areaListener)
        updateSelected(area, observedArea)
    }

    fun selectArea() {
        area?.let { getView()?.onAreaSelected(it) }
    }

    override fun onCleared() {
        super.onCleared()
        observedArea?.removeOnPropertyChangedCallback(areaListener)
    }

    private fun updateSelected(area: Startup.Area?, areaObservable: ObservableField<Startup.Area>?) {
        if (area == null) return
        // Compares by identity, so an equal but separate Area instance counts as not selected.
        // With a null observable, selected keeps its last value.
        if (areaObservable != null) selected.value = areaObservable.get() === area
    }
}
