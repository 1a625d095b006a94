package app.config

import com.valdavio.replicapp.kebuena.R

/**
 * The strings the debug tools and the login page read, by the names they read them under.
 */
object StringResources {
    const val appName = R.string.app_name
    const val passwordWrong = R.string.login_password_wrong
    const val loginTitle = R.string.login_title
}
