/*
 * Holds a DebugTools instance and an enabled flag for a debug screen. setDebugSettings must run
 * first, because the start and stop actions forward to the stored settings and do nothing while
 * none are set.
 */
package app.debug

import androidx.lifecycle.MutableLiveData
import app.config.DebugTools
import observable.BaseViewModel2

class DebugViewModel : BaseViewModel2<DebugViewModel.DebugView>() {

    private var debugSettings: DebugTools? = null
    val enabledState = MutableLiveData<Boolean>()

    fun setDebugSettings(debug: DebugTools) {
        debugSettings = debug
        // The enabled flag is the inverse of the tester flag, so testers get false.
        enabledState.setValue(!debug.isTester)
        view?.bindViewModel(this@DebugViewModel)
    }

    fun requestUpdate() {
        view?.updateView()
    }

    fun startDebug() {
        debugSettings?.sendReport()
    }

    fun stopDebug() {
        debugSettings?.captureScreen()
    }

    interface DebugView : BaseViewModel2.BaseView<DebugViewModel> {
        fun updateView()
    }
}
