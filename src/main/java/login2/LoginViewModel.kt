/*
 * Turns login state changes into LiveData for the login screen. It shows the controls the login
 * flow offers and keeps the disposer that flow hands over, disposing it when the view model is
 * cleared. It also formats an app version label.
 */
package login2

import androidx.lifecycle.MutableLiveData
import app.listener.Disposable
import app.login.LoginControls
import app.login.LoginState
import app.login.LoginStateListener
import observable.BaseViewModel2
import lanviria.WebSSOLogin as SingleSignOnLogin

class LoginViewModel : BaseViewModel2<LoginViewModel.LoginView>() {
    interface LoginView : BaseViewModel2.BaseView<LoginViewModel>

    private var disposable: Disposable? = null

    val loginPromptLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val stateListener: LoginStateListener = object : LoginStateListener {
        override fun onStateChanged(state: LoginState) {
            // LOGIN_PROMPT sets the prompt to true, while code exchange and token refresh set it
            // to false. Completion notifies SingleSignOnLogin, and other states are ignored.
            when (state) {
                LoginState.LOGIN_PROMPT -> loginPromptLiveData.setValue(true)
                LoginState.AUTH_CODE_EXCHANGE, LoginState.TOKEN_REFRESH -> loginPromptLiveData.setValue(false)
                LoginState.LOGIN_COMPLETE -> SingleSignOnLogin.notifyLoginComplete()
                else -> {
                }
            }
        }

        override fun onControls(controls: LoginControls) {
            controls.show()
        }

        override fun onDisposer(disposer: Disposable) {
            // The disposer is kept so that onCleared can release it.
            disposable = disposer
        }
    }

    /**
     * A version of "2.1" with build 45 gives "v 2.1 : 45". The view, if one is attached, is then
     * rebound to pick up the change.
     */
    fun showVersion(versionName: String, build: Long) =
            versionLiveData.setValue("v $versionName : $build").also {
                if (view != null) view!!.bindViewModel(this)
            }

    val versionLiveData: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * Disposes the stored disposer and drops the reference so it is not used again.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }
}
