package app.launch

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.base3.BaseViewModel
import app.callback.Callback
import app.controller.ComponentOwner
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup

/**
 * Forwards every call to the component supplied by the login resolver and
 * falls back to defaults while no component is available.
 */
object LaunchDelegate : BaseViewModel() {

    /**
     * Without a component, each read returns a new MutableLiveData. An observer attached to it
     * never sees a later login.
     */
    val loginState: MutableLiveData<Boolean?>
        get() = component?.getComponent()?.loggedIn ?: MutableLiveData<Boolean?>()

    private var component: ComponentOwner? = null

    fun startLogin(
        login: Startup.Login?,
        homeActivityClassProvider: () -> Class<*>?,
        launchHomeBehaviourProvider: () -> Unit,
        loginResolver: ComponentOwner,
        callback: Callback<Boolean>,
    ) {
        // The resolver must be stored first, because login() below forwards to it.
        this.component = loginResolver
        login(login, homeActivityClassProvider, launchHomeBehaviourProvider, callback)
    }

    /**
     * Without a component, every activity and page class below falls back to
     * LaunchDelegate::class.java, so callers never get null.
     */
    override val title: String?
        get() = component?.getComponent()?.title
    override val homeActivityClass: Class<*>
        get() = component?.getComponent()?.homeActivityClass ?: LaunchDelegate::class.java
    override val settingsActivityClass: Class<*>
        get() = component?.getComponent()?.settingsActivityClass ?: LaunchDelegate::class.java
    override val playerActivityClass: Class<*>
        get() = component?.getComponent()?.playerActivityClass ?: LaunchDelegate::class.java
    override val newsActivityClass: Class<*>
        get() = component?.getComponent()?.newsActivityClass ?: LaunchDelegate::class.java
    override val loginActivityClass: Class<*>
        get() = component?.getComponent()?.loginActivityClass ?: LaunchDelegate::class.java

    override fun login(
        login: Startup.Login?,
        homeActivityClassProvider: () -> Class<*>?,
        launchHomeBehaviourProvider: () -> Unit,
        callback: Callback<Boolean>,
    ) {
        // With no component, the callback gets false at once. Otherwise the component answers it.
        component?.getComponent()?.login(
            login,
            homeActivityClassProvider,
            launchHomeBehaviourProvider,
            callback
        ) ?: callback.onResult(false)
    }

    override fun refreshContent() {
        component?.getComponent()?.refreshContent()
    }

    /**
     * Both isConnected and isPlaying report true while no component is set.
     */
    override fun isConnected(): Boolean = component?.getComponent()?.isConnected() ?: true

    override fun isPlaying(): Boolean = component?.getComponent()?.isPlaying() ?: true

    override fun stopPlayback() {
        component?.getComponent()?.stopPlayback()
    }

    override fun setLoading(loading: Boolean) {
        component?.getComponent()?.setLoading(loading)
    }

    // With no login component the user needs no login
    override fun isLoggedIn(): Boolean = component?.getComponent()?.isLoggedIn() ?: true

    /**
     * A value from setLoginRequired overrides the component. With neither, no login is required.
     */
    override fun isLoginRequired(): Boolean = loginRequiredSetting ?: component?.getComponent()?.isLoginRequired() ?: false

    // Set from the settings page: once the user opts out, the app stops asking for the login
    private var loginRequiredSetting: Boolean? = null

    fun setLoginRequired(required: Boolean) {
        loginRequiredSetting = required
    }

    /** Logs the user out of the login component: the app no longer counts the user as logged in */
    fun logout() {
        // Does nothing while no component is set.
        component?.getComponent()?.loggedIn?.value = false
    }

    /**
     * Opens the login component's login screen from the current activity
     * @param clearTask Whether the login screen replaces the activities before it
     */
    fun launchLogin(clearTask: Boolean) {
        // Returns without starting anything if there is no current activity or no login activity
        // class.
        val activity = AppLifecycleManager.getCurrentActivity() ?: return
        val loginActivity = component?.getComponent()?.loginActivityClass ?: return
        activity.startActivity(Intent(activity, loginActivity).apply {
            // NEW_TASK with CLEAR_TASK finishes the activities already in the task, so Back cannot
            // return to them.
            if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    override val loginPage: Class<*>
        get() = component?.getComponent()?.loginPage ?: LaunchDelegate::class.java
    override val createUserPage: Class<*>
        get() = component?.getComponent()?.createUserPage ?: LaunchDelegate::class.java
    override val enterPasswordPage: Class<*>
        get() = component?.getComponent()?.enterPasswordPage ?: LaunchDelegate::class.java
    override val resetPasswordPage: Class<*>
        get() = component?.getComponent()?.resetPasswordPage ?: LaunchDelegate::class.java
    override val userDetailsPage: Class<*>
        get() = component?.getComponent()?.userDetailsPage ?: LaunchDelegate::class.java
}
