/*
 * LoginBehaviour singleton for builds without login: it names fixed activity classes and no title,
 * reports itself always connected and always playing, answers every login with false and leaves
 * playback, loading and refresh calls as no-ops.
 */
package app.startup3

import app.callback.Callback
import com.renvolia.templateapp.view.activity.home.HomeActivity
import app.login.LoginActivity
import com.renvolia.templateapp.view.activity.news.NewsActivity
import app.player.PlayerActivity
import app.settings.SettingsActivity
import com.renvolia.templateapp.core.startup.Startup
import logging.logDebug
import logging.logInfo

object NoLoginBehaviour: LoginBehaviour() {

    override val homeActivityClass: Class<*>?
        get() = HomeActivity::class.java

    override val settingsActivityClass: Class<*>?
        get() = SettingsActivity::class.java

    override val playerActivityClass: Class<*>?
        get() = PlayerActivity::class.java

    override val loginActivityClass: Class<*>?
        get() = LoginActivity::class.java

    override val newsActivityClass: Class<*>?
        get() = NewsActivity::class.java

    override val title: String?
        get() = null

    override fun isConnected(): Boolean {
        return true
    }

    /**
     * Reports playing without consulting any player state.
     */
    override fun isPlaying(): Boolean {
        return true
    }

    override fun stopPlayback() {

    }

    /**
     * Ignores all its arguments, logs, and completes the callback synchronously with false;
     * neither provider function is ever invoked.
     */
    override fun login(login: Startup.Login?,
                       homeActivityClassProvider: () -> Class<*>?,
                       launchHomeBehaviourProvider: () -> Unit,
                       callback: Callback<Boolean>) {
        logDebug(this, "Init")
        logInfo(this, "Login not compiled for this app")
        callback.onResult(false)
    }

    override fun setLoading(isLoading: Boolean) {
        // No need to do anything here
    }

    override fun refreshContent() {

    }


}
