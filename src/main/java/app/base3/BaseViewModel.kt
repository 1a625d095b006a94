package app.base3

import androidx.lifecycle.MutableLiveData
import app.callback.Callback
import com.renvolia.templateapp.core.startup.Startup

abstract class BaseViewModel : NamedItem {

    val loggedIn: MutableLiveData<Boolean> = MutableLiveData()

    abstract fun setLoading(loadingValue: Boolean)

    abstract fun login(
        type: Startup.Login,
        homeActivity: () -> Class<*>,
        onLogin: () -> Unit,
        callBack: Callback<Boolean>
    )

    abstract fun isLoggedIn(): Boolean
    abstract fun isLoginRequired(): Boolean

    abstract fun stopPlayback()

    abstract fun getHomeActivityClass(): Class<*>?
    abstract fun getPlayerActivityClass(): Class<*>?
    abstract fun getSettingsActivityClass(): Class<*>?
    abstract fun getNewsActivityClass(): Class<*>?
    abstract fun getLoginActivityClass(): Class<*>?

    abstract fun refreshContent()
}
