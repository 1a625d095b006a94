package loginflow

/** Asks the login view to check the stored token and log in again. */
interface LoginRefreshListener {
    fun onRefresh()
}
