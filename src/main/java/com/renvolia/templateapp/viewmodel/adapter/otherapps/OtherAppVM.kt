/*
 * Holds the app shown in one row of an other-apps list and forwards clicks on it to the listener.
 * setApp must run before onClick for a click to report anything. style and strings are lateinit,
 * so they must be assigned from outside before anything reads them.
 */
package com.renvolia.templateapp.viewmodel.adapter.otherapps

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class OtherAppVM : BaseViewModel2<OtherAppVM.Listener>() {

    // --------------------------------------------
    // region Member Variables

    var app: Startup.Station.App? = null
        private set
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    // endregion
    // --------------------------------------------
    // region ViewModel Lifecycle

    override fun onCleared() {
        super.onCleared()
    }

    // endregion
    // --------------------------------------------
    // region Interface

    fun onClick() {
        // With no app set or no view attached, the click is silently ignored.
        app?.let { view?.onAppOpened(it) }
    }

    fun setApp(app: Startup.Station.App) {
        this.app = app
    }

    // endregion
    // --------------------------------------------
    // region Data Types

    interface Listener : BaseViewModel2.BaseView<OtherAppVM> {
        fun onAppOpened(app: Startup.Station.App)
    }

    // endregion
    // --------------------------------------------
}
