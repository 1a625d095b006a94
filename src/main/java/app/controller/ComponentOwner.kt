package app.controller

import app.base3.BaseViewModel

/**
 * Resolves the login component the app was built with, if any.
 */
interface ComponentOwner {
    fun getComponent(): BaseViewModel?

    /** The login component as the provider of the logged-in user's id, if it gives one. */
    fun config(): LoggedInUserIdProvider? = getComponent() as? LoggedInUserIdProvider
}
