package app.startup3

import app.base3.BaseViewModel
import app.controller.LoggedInUserIdProvider

/**
 * A login component the app can be built with: the activities it opens, how it logs the user in,
 * and the logged-in user's id. [NO_LOGIN] is the app without a login.
 */
abstract class LoginBehaviour : BaseViewModel(), LoggedInUserIdProvider {

    // Without a login the user counts as logged in
    override fun isLoggedIn(): Boolean = loggedIn.value ?: !isLoginRequired()

    override fun isLoginRequired(): Boolean = false

    override fun getLoggedInUserId(): String? = null

    companion object {
        val NO_LOGIN: LoginBehaviour
            get() = NoLoginBehaviour
    }
}
