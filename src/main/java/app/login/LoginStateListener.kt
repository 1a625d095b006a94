package app.login

import app.listener.Disposable

/** Receives the login view's state changes, its controls and the disposer that cleans it down. */
interface LoginStateListener {
    fun onStateChanged(state: LoginState)
    fun onControls(controls: LoginControls)
    fun onDisposer(disposer: Disposable)
}
