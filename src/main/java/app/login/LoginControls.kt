package app.login

/** Lets the login listener start the login view (refresh the token or show the login page). */
fun interface LoginControls {
    fun show()
}
