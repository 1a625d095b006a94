/*
 * View model for the alarm settings screen that relays close and back events from a
 * SettingsViewModel to whichever view is attached. attachView registers a listener on the settings
 * view model, starts it and then binds the view. The listener forwards each callback to the
 * current view, if there is one.
 */
package com.renvolia.templateapp.viewmodel.activity.alarmsettings

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy as ViewModelLazy
import observable.BaseViewModel2 as BaseViewModel
import settings.SettingsViewModel

class AlarmSettingsActivityVM : BaseViewModel<AlarmSettingsActivityVM.AlarmSettingsView>() {

    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException,
     * and the same applies to strings.
     */
    lateinit var style: Styles.Style

    lateinit var strings: Languages.Language.Strings


    interface AlarmSettingsView : BaseViewModel.BaseView<AlarmSettingsActivityVM> {
        fun onClose()
        fun onBackPressed()
    }

    /**
     * Obtained through ViewModelLazy on first access, which happens inside attachListener.
     */
    val settingsViewModel: SettingsViewModel by ViewModelLazy(this, SettingsViewModel::class)

    // Registers for settings events and starts the settings view model
    private fun attachListener() {
        settingsViewModel.setListener(listener = settingsViewModelListener)
        settingsViewModel.start()
    }

    /**
     * The listener is registered and the settings view model started before the view is bound.
     */
    fun attachView() {
        attachListener()
        getView()?.bindViewModel(this)
    }

    /**
     * Each callback looks up the view at call time, so events that arrive while no view is
     * attached are dropped.
     */
    private var settingsViewModelListener: SettingsViewModel.Listener = object : SettingsViewModel.Listener {

        override fun onClose() {
            getView()?.onClose()
        }

        override fun onBackPressed() {
            getView()?.onBackPressed()
        }
    }

}
