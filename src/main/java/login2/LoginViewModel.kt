package login2

import androidx.lifecycle.z_2
import app.listener.Disposable
import app.login.LoginControls
import app.login.LoginState
import app.login.LoginStateListener
import observable.BaseViewModel2
import sso.SingleSignOnLogin

class LoginViewModel : BaseViewModel2<LoginViewModel.LoginView>() {
    interface LoginView : BaseViewModel2.BaseView<LoginViewModel>

    private var disposable: Disposable? = null

    val loginPromptLiveData: z_2<Boolean> = z_2<Boolean>()
    val stateListener: LoginStateListener = object : LoginStateListener {
        override fun onStateChanged(state: LoginState) {
            when (state) {
                LoginState.LOGIN_PROMPT -> loginPromptLiveData.m(true)
                LoginState.AUTH_CODE_EXCHANGE, LoginState.TOKEN_REFRESH -> loginPromptLiveData.m(false)
                LoginState.LOGIN_COMPLETE -> SingleSignOnLogin.notifyLoginComplete()
                else -> {
                }
            }
        }

        override fun onControls(controls: LoginControls) {
            controls.show()
        }

        override fun onDisposer(disposer: Disposable) {
            disposable = disposer
        }
    }

    fun showVersion(versionName: String, build: Long) =
            versionLiveData.m("v $versionName : $build").also {
                if (view != null) view!!.bindViewModel(this)
            }

    val versionLiveData: z_2<String?> = z_2<String?>()

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }
}
