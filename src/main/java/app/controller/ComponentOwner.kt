package app.controller

import app.base3.BaseViewModel

/**
 * Resolves the login component the app was built with, if any.
 */
interface ComponentOwner {
    fun getComponent(): BaseViewModel?
}
