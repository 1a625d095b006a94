/*
 * Abstract contract for a view model that covers login state, playback control, connectivity and
 * the activity classes used for navigation. Subclasses supply all the behaviour, while the login
 * page classes default to null and are overridden only where needed.
 */
package app.base3

import androidx.lifecycle.MutableLiveData
import app.callback.Callback
import com.renvolia.templateapp.core.startup.Startup

abstract class BaseViewModel : NamedItem {

    /**
     * Starts with no value, so observers see null until something sets true or false.
     */
    val loggedIn: MutableLiveData<Boolean?> = MutableLiveData()

    abstract fun setLoading(loadingValue: Boolean)

    abstract fun login(
        type: Startup.Login?,
        homeActivity: () -> Class<*>?,
        onLogin: () -> Unit,
        callBack: Callback<Boolean>
    )

    abstract fun isLoggedIn(): Boolean
    abstract fun isLoginRequired(): Boolean

    abstract fun stopPlayback()

    abstract fun isConnected(): Boolean
    abstract fun isPlaying(): Boolean

    abstract val homeActivityClass: Class<*>?
    abstract val playerActivityClass: Class<*>?
    abstract val settingsActivityClass: Class<*>?
    abstract val newsActivityClass: Class<*>?
    abstract val loginActivityClass: Class<*>?

    // The login pages, by class, that analytics tracks
    open val loginPage: Class<*>? = null
    open val createUserPage: Class<*>? = null
    open val enterPasswordPage: Class<*>? = null
    open val resetPasswordPage: Class<*>? = null
    open val userDetailsPage: Class<*>? = null

    abstract fun refreshContent()
}
