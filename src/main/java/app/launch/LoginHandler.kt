/*
 * Wraps a single-sign-on login object. init builds its configuration from startup data,
 * startLoginProcess opens the login flow from an activity, and the other members read or reset its
 * state.
 */
package app.launch

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.auth.AuthConfig
import app.base3.NamedItem
import app.controller.LoggedInUserIdProvider
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import logging.logDebug
import lanviria.WebSSOLogin as SsoLogin

object LoginHandler : NamedItem, LoggedInUserIdProvider {

    override val title: String?
        get() = SsoLogin.title

    /**
     * When the login object has no state, each read returns a fresh LiveData that nothing posts
     * to.
     */
    val loginState: MutableLiveData<Boolean>
        get() = SsoLogin.loggedInState ?: MutableLiveData()

    fun cleanUp() {
        logDebug(this, "cleanUp")
        SsoLogin.stopFeeds()
    }

    fun init(
        login: Startup.NineGroupSSOLogin?,
        appSettings: SharedPreferences,
        launchHomeBehaviourProvider: () -> Unit
    ) {
        logDebug(this, "init")
        // With no login data, the login object is never initialized.
        if (null != login) {
            // A clientId such as "app-#PLATFORM#" becomes "app-android", and missing values become
            // empty strings.
            val config = AuthConfig(
                baseUrl = login.baseUrl ?: "",
                clientId = login.clientId?.replace("#PLATFORM#", "android") ?: "",
                redirectUrl = login.callbackUri ?: "",
                appSettings = appSettings,
                lifecyleManager = AppLifecycleManager,
                launchHomeBehaviourProvider = launchHomeBehaviourProvider
            )
            SsoLogin.initialize(config = config)
        }
    }

    fun startLoginProcess(context: Activity, bundle: Bundle?) {
        logDebug(this, "startLoginProcess")
        SsoLogin.startLoginProcess(context, bundle)
    }

    fun isLoggedIn(): Boolean = SsoLogin.isLoggedIn

    // The partner login keeps the user's id as its title
    override fun getLoggedInUserId(): String? = title

    fun resetSession() {
        // The empty callback means nothing waits for logout to finish.
        SsoLogin.logout {}
    }
}
