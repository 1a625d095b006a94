package app.debug

import androidx.lifecycle.z_2
import app.config.DebugTools
import viewmodel.BaseViewModel2

class DebugViewModel : BaseViewModel2<DebugViewModel.DebugView>() {

    private var debugSettings: DebugTools? = null
    val enabledState = z_2<Boolean>()

    fun setDebugSettings(debug: DebugTools) {
        debugSettings = debug
        enabledState.m(!debug.isTester)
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
