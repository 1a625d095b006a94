package app.controller

/**
 * Gives the id of the user logged in to the station's account, if any; handed to [TemplateAppController.initialise].
 */
interface LoggedInUserIdProvider {

    fun getLoggedInUserId(): String?
}
