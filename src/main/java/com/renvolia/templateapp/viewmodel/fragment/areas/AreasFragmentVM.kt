/*
 * Backs the areas screen. loadAreas copies the area list and config from TemplateAppController,
 * optionally resets the topic session, then rebinds the view. Selecting an area through
 * areaListener forwards it to TopicManager and asks the view to refresh. The listener keeps the
 * disposable it receives so that onCleared can dispose it when the view model ends.
 */
package com.renvolia.templateapp.viewmodel.fragment.areas

import app.controller.TemplateAppController
import app.home.sections.AreasListener
import app.listener.Disposable
import app.topics.TopicManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class AreasFragmentVM : BaseViewModel2<AreasFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<AreasFragmentVM> {
        fun refresh()
    }

    lateinit var style: Styles.Style
    private var disposable: Disposable? = null

    var areaConfig: Startup.AreaConfig? = null
        private set
    var areas: List<Startup.Area>? = null
        private set

    val areaListener = object : AreasListener {
        override fun onAreaSelected(area: Startup.Area) {
            TopicManager.onAreaSelected(area)
            view?.refresh()
        }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun loadAreas(reset: Boolean) {
        areas = TemplateAppController.areas
        areaConfig = TemplateAppController.areaConfig
        // The session reset happens before bindViewModel, so the view is bound only after the
        // reset.
        if (reset) TopicManager.resetSession()
        view?.bindViewModel(this)
    }
}
