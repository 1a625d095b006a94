package callbacks

/**
 * A callback told of each change of a startup step's status (core, consent, the startup as a whole).
 */
interface ConsentCallbacks<Status> {
    fun onStatusChanged(status: Status)
}
