package app.consent

/**
 * Generic class for managing the user consent
 *
 */
interface ConsentManager {
    fun init()
    fun reset()
    fun isReady(): Boolean
    fun addListener(listener: ConsentListener)
    val initState: ConsentEvent.ConsentInitState

    /**
     * There is no per-listener removal; listeners are only removed all together.
     */
    fun removeListeners()
    fun showPreferences()
}
