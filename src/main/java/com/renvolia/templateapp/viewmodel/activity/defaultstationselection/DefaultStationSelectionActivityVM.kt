/*
 * Backs the default station selection screen. initialize keeps the startup flag and the station
 * selection definition from TemplateAppController, then binds the view. busyState is a LiveData
 * that observers can follow and that setBusy switches. The navigation listener is fixed for the
 * model's lifetime, and the disposer it receives is disposed and dropped in onCleared.
 */
package com.renvolia.templateapp.viewmodel.activity.defaultstationselection

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.listener.Disposable
import app.ui.bindings.TabBindingAdapter
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class DefaultStationSelectionActivityVM : BaseViewModel2<DefaultStationSelectionActivityVM.View2>() {

    companion object {

        /**
         * Lets the anonymous listener store a disposer in the private field. A later call replaces
         * the reference held.
         */
        fun setDisposer(vm: DefaultStationSelectionActivityVM, disposer: Disposable) {
            vm.disposable = disposer
        }

    }

    private var disposable: Disposable? = null

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    var fromStartup: Boolean = false
        private set

    var defaultStationDefinition: Startup.UserSelectDefaultStationDefinition? = null
        private set

    /**
     * Starts false, and observers receive each value passed to setBusy.
     */
    val busyState = MutableLiveData(false)

    val navigationListener: TabBindingAdapter = object : TabBindingAdapter {
        override fun onBackClicked() {
            view?.onBackPressed()
        }

        override fun onDisposableReady(disposer: Disposable) {
            setDisposer(this@DefaultStationSelectionActivityVM, disposer)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    interface View2 : BaseViewModel2.BaseView<DefaultStationSelectionActivityVM> {
        fun onBackPressed()
    }

    fun initialize(fromStartup: Boolean) {
        this.fromStartup = fromStartup
        defaultStationDefinition = TemplateAppController.userSelectDefaultStationDefinition
        view?.bindViewModel(this)
    }

    fun setBusy(busy: Boolean) {
        // Under LiveData rules setValue must run on the main thread, so setBusy has to be called
        // from that thread.
        busyState.setValue(busy)
    }

}
