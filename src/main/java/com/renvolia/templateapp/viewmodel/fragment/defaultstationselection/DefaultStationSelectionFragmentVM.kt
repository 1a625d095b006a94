/*
 * Lets the user pick a station. A click saves the station as the custom one, then finishes the
 * screen, refreshes it, or switches the app to that station. Switching shows loading and sets
 * savingState to true. Once TemplateAppController reports the station loaded, it reinitialises
 * VeltaRioRepo and HomeHeroRepo, clears savingState and refreshes the view.
 */
package com.renvolia.templateapp.viewmodel.fragment.defaultstationselection

import androidx.lifecycle.MutableLiveData
import app.veltario.VeltaRioRepo
import app.controller.TemplateAppController
import app.home.hero.HomeHeroRepo
import app.home.sections.StationsListener
import app.listener.Disposable
import app.station.StationPrefs
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class DefaultStationSelectionFragmentVM : BaseViewModel2<DefaultStationSelectionFragmentVM.View2>() {

    interface View2 :
        BaseViewModel2.BaseView<DefaultStationSelectionFragmentVM> {
        fun setLoading(loading: Boolean)
        fun finish()
        fun refreshView()
    }

    lateinit var style: Styles.Style

    private var disposable: Disposable? = null
    private var finishOnSelect = false
    val savingState = MutableLiveData<Boolean>()

    var stations: List<Startup.Station>? = null
        private set
    var stationListener: StationsListener? = object : StationsListener {
        override fun onStationClick(station: Startup.Station) {
            StationPrefs.saveCustomStation(station.stationId)
            val current = TemplateAppController.currentStation?.stationId
            val selected = station.stationId
            // With finishOnSelect false, every click finishes. With it true, picking the current
            // station only refreshes, picking another station with an id switches to it, and a
            // null id refreshes.
            when {
                selected == current -> if (finishOnSelect) refreshView() else finish()
                finishOnSelect -> selected?.let { setDefaultStation(it) } ?: refreshView()
                else -> finish()
            }
        }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }
        private set

    private fun setDefaultStation(s: String) {
        // The start flag uses setValue, which LiveData requires on the main thread. The completion
        // uses postValue, which may be called from any thread.
        savingState.setValue(true)
        view?.setLoading(true)
        TemplateAppController.setStationAndLoad(s) {
            VeltaRioRepo.init(s)
            HomeHeroRepo.refresh()
            savingState.postValue(false)
            view?.refreshView()
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        // The listener is nulled so it cannot be used after the view model is cleared.
        stationListener = null
    }

    /**
     * Load stations
     */
    fun loadStations(finishOnSelect: Boolean) {
        this.finishOnSelect = finishOnSelect
        stations = TemplateAppController.getStationsList().toList()
        view?.bindViewModel(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun finish() {
        view?.finish()
    }

    private fun refreshView() {
        view?.refreshView()
    }
}
