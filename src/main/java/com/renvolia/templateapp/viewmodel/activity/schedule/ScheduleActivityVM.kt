/*
 * Sets up a schedule screen: openPage picks the first SCHEDULE feature, initialises AppNavigator
 * with it and the requested page, refreshes the play bar, then registers a listener on ScheduleVM
 * and calls its load before binding the view. The listener relays the schedule's close and back
 * events to the attached view. Clearing the view model calls AppNavigator.clearListeners.
 */
package com.renvolia.templateapp.viewmodel.activity.schedule

import app.navigation.AppNavigator
import app.navigation.NavigationView2
import app.navigation.PageNavigator

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM

import observable.BaseViewModel2

import schedule.ScheduleVM

class ScheduleActivityVM : BaseViewModel2<ScheduleActivityVM.ScheduleView>() {

    interface ScheduleView : BaseViewModel2.BaseView<ScheduleActivityVM> {
        fun onClose()
        fun onBackPressed()
    }

    // Style
    lateinit var style: Styles.Style

    // Strings
    lateinit var strings: Languages.Language.Strings

    // Views
    val playBar by ActivityViewModelLazy(this, TAPlayBarVM::class)

    // VM
    val schedule by ActivityViewModelLazy(this, ScheduleVM::class)
    /**
     * Events go through getView()?, so they are dropped while no view is attached.
     */
    private var listener = object : ScheduleVM.Listener {
        override fun onClose() {
            getView()?.onClose()
        }

        override fun onBackPressed() {
            getView()?.onBackPressed()
        }
    }

    private fun attachListener() {
        schedule.addListener(listener)
        schedule.load()
    }

    /**
     * Only the first SCHEDULE feature is used, and AppNavigator receives null when there is none.
     */
    fun openPage(
        navigationView: NavigationView2,
        page: PageNavigator.Page
    ) {

        // Select default schedule
        val selectedFeature = TemplateAppController.getFeaturesByType(
            Startup.FeatureType.SCHEDULE
        ).firstOrNull()

        // Setup the AppNavigator
        AppNavigator.init(
            navigationView,
            page,
            selectedFeature
        )

        refreshPlayBar()

        // Every openPage call registers the same listener object again.
        attachListener()

        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        // This clears AppNavigator's listeners rather than calling notifyChanged.
        AppNavigator.clearListeners()
    }

    /** Refresh the play bar state */
    private fun refreshPlayBar() {
        playBar.refreshState()
    }
}
