/*
 * Chooses the feature for a schedule page, remembers it and the navigator, and shows the page. It
 * then reads whether the feed covers fourteen days and binds itself to the view. The listener
 * keeps a Disposable handed over by the schedule list, and onCleared disposes of it and drops the
 * reference.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.listener.Disposable
import app.settings.model.ColorCode
import app.navigation.PageNavigator
import observable.BaseViewModel2
import app.home.sections.ScheduleCallback

class ScheduleFragmentVM
    : BaseViewModel2<ScheduleFragmentVM.View2>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode

    // Null until load runs, and read again on every load.
    var fourteenDaySchedule: Boolean? = null
        private set

    private var feature: Startup.Station.Feature? = null
    private var callback: PageNavigator? = null
    private var disposable: Disposable? = null

    // Schedule List State
    val listener = object : ScheduleCallback {
        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    // On viewmodel cleared
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    // Loads the view model
    fun load(navigator: PageNavigator?) {

        // opened for the catch-up feature, the page shows it (else it would be opened again for the schedule's)
        val feature = navigator?.feature?.takeIf { it.type == Startup.FeatureType.CATCHUP }
            ?: TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).first()
        this.feature = feature
        this.callback = navigator
        // Uses showPageFor, not showPage, for the chosen feature.
        navigator?.showPageFor(PageNavigator.Page.SCHEDULE, feature)

        fourteenDaySchedule = ScheduleFeedRepo.isFourteenDaySchedule()

        view?.bindViewModel(this)
    }

    // The view from the ViewModel
    interface View2 : BaseViewModel2.BaseView<ScheduleFragmentVM>
}
