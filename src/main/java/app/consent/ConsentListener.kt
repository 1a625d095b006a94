package app.consent

/**
 * Listener to listen to to ALL state changes.
 */
interface ConsentListener {
    /**
     * Receives every event type, so implementations filter on consentEvent themselves.
     */
    fun onConsentEvent(event: ConsentEvent)
}
