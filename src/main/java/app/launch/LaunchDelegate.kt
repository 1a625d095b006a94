package app.launch

import androidx.lifecycle.MutableLiveData
import app.base3.BaseViewModel
import app.callback.Callback
import app.controller.ComponentOwner
import com.renvolia.templateapp.core.startup.Startup

/**
 * Forwards every call to the component supplied by the login resolver and
 * falls back to defaults while no component is available.
 */
object LaunchDelegate : BaseViewModel() {

    val loginState: MutableLiveData<Boolean?>
        get() = component?.component?.loggedIn ?: MutableLiveData<Boolean?>()

    private var component: ComponentOwner? = null

    fun startLogin(
        login: Startup.Login?,
        homeActivityClassProvider: () -> Class<*>?,
        launchHomeBehaviourProvider: () -> Unit,
        loginResolver: ComponentOwner,
        callback: Callback<Boolean>,
    ) {
        this.component = loginResolver
        login(login, homeActivityClassProvider, launchHomeBehaviourProvider, callback)
    }

    override val title: String?
        get() = component?.component?.title
    override val homeActivityClass: Class<*>
        get() = component?.component?.homeActivityClass ?: LaunchDelegate::class.java
    override val settingsActivityClass: Class<*>
        get() = component?.component?.settingsActivityClass ?: LaunchDelegate::class.java
    override val playerActivityClass: Class<*>
        get() = component?.component?.playerActivityClass ?: LaunchDelegate::class.java
    override val newsActivityClass: Class<*>
        get() = component?.component?.newsActivityClass ?: LaunchDelegate::class.java
    override val loginActivityClass: Class<*>
        get() = component?.component?.loginActivityClass ?: LaunchDelegate::class.java

    override fun login(
        login: Startup.Login?,
        homeActivityClassProvider: () -> Class<*>?,
        launchHomeBehaviourProvider: () -> Unit,
        callback: Callback<Boolean>,
    ) {
        component?.component?.login(
            login,
            homeActivityClassProvider,
            launchHomeBehaviourProvider,
            callback
        )
    }

    override fun refreshContent() {
        component?.component?.refreshContent()
    }

    override fun isConnected(): Boolean = component?.component?.isConnected() ?: true

    override fun isPlaying(): Boolean = component?.component?.isPlaying() ?: true

    override fun stopPlayback() {
        component?.component?.stopPlayback()
    }

    override fun setLoading(loading: Boolean) {
        component?.component?.setLoading(loading)
    }
}
