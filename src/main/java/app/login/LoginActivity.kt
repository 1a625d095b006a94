package app.login

import android.os.Bundle
import app.base2.BaseActivity
import logging.logInfo

/**
 * The login screen of the app built without a login (see app.startup3.NoLoginBehaviour):
 * there is nobody to log in, so it goes on to the app's start and closes.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isCoreUninitialised()) return
        logInfo(this, "Login not compiled for this app")
        // Opened in place of the other activities: start the app again, else return to the page that opened it
        if (isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        finish()
    }
}
