package app.consent

/**
 * The app-facing side of consent: holds the CMP in use, starts it and passes its events on to listeners.
 */
interface ConsentComponent {
    fun addListener(listener: ConsentListener)
    fun removeListener(listener: ConsentListener)
    fun reset()
    fun initialize()
    fun getConsentStatus(): ConsentEvent.ConsentInitState
    fun isConsentGiven(): Boolean
    fun requestConsentUpdate()
    fun showForm()
}
