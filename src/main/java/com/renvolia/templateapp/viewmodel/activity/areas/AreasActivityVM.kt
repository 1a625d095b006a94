/*
 * Backs the areas screen. initialize records whether the screen was opened from startup, copies
 * the area configuration from TemplateAppController, and then binds itself to the attached view.
 * The navigation listener forwards back clicks to the view and passes on a disposer, which is kept
 * until onCleared disposes it and drops it.
 */
package com.renvolia.templateapp.viewmodel.activity.areas

import app.controller.TemplateAppController
import app.listener.Disposable
import app.ui.bindings.TabBindingAdapter
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class AreasActivityVM : BaseViewModel2<AreasActivityVM.View2>() {

    companion object {

        /**
         * Lets the anonymous listener store a disposer in the private field. Only one reference is
         * held, so a later call replaces the earlier one.
         */
        fun setDisposer(vm: AreasActivityVM, disposer: Disposable) {
            vm.disposable = disposer
        }

    }

    private var disposable: Disposable? = null

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    var fromStartup: Boolean = false
        private set

    var areaConfig: Startup.AreaConfig? = null
        private set

    var navigationListener: TabBindingAdapter? = object : TabBindingAdapter {
        override fun onBackClicked() {
            this@AreasActivityVM.view?.onBackPressed()
        }

        override fun onDisposableReady(disposer: Disposable) {
            setDisposer(this@AreasActivityVM, disposer)
        }
    }
        private set

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun initialize(fromStartup: Boolean) {
        this.fromStartup = fromStartup
        areaConfig = TemplateAppController.areaConfig
        view?.bindViewModel(this)
    }

    interface View2 : BaseViewModel2.BaseView<AreasActivityVM> {
        fun onBackPressed()
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, anything that reads navigationListener gets null instead of the listener
        // object.
        navigationListener = null
    }

}
