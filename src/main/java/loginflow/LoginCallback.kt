package loginflow

import app.listener.Disposable
import app.login.LoginControls
import app.login.LoginState
import app.login.LoginStateListener

/** The login view's callback: forwards its states, disposer and refresh listener to a [LoginStateListener]. */
class LoginCallback(private val listener: LoginStateListener) {

    fun onLoginStateChanged(state: LoginState) = listener.onStateChanged(state)

    fun setDisposable(disposable: Disposable) = listener.onDisposer(disposable)

    fun setRefreshListener(refreshListener: LoginRefreshListener) =
        listener.onControls(LoginControls { refreshListener.onRefresh() })
}
