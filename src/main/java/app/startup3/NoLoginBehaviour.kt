package app.startup3

import app.base3.BaseViewModel
import app.deeplink.DeepLinkManager.ResultCallback
import app.fragment.Fragment2
import com.renvolia.templateapp.view.activity.home.HomeActivity
import app.login.LoginActivity
import com.renvolia.templateapp.view.activity.news.NewsActivity
import app.player.PlayerActivity
import app.settings.SettingsActivity
import com.renvolia.templateapp.core.startup.Startup
import logging.logDebug
import logging.logInfo

object NoLoginBehaviour: BaseViewModel() {

    override fun getHomeActivityClass(): Class<*>? {
        return HomeActivity::class.java
    }

    override fun getSettingsActivityClass(): Class<*>? {
        return SettingsActivity::class.java
    }

    override fun getPlayerActivityClass(): Class<*>? {
        return PlayerActivity::class.java
    }

    override fun getLoginActivityClass(): Class<*>? {
        return LoginActivity::class.java
    }

    override fun getNewsActivityClass(): Class<*>? {
        return NewsActivity::class.java
    }

    override fun getTitle(): String? {
        return null
    }

    override fun isConnected(): Boolean {
        return true
    }

    override fun isPlaying(): Boolean {
        return true
    }

    override fun stopPlayback() {

    }

    override fun login(login: Startup.Login?,
                       homeActivityClassProvider: () -> Class<*>,
                       launchHomeBehaviourProvider: () -> Fragment2,
                       callback: ResultCallback<Boolean>) {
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
