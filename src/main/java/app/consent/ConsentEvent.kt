/*
 * Carries a consent event type and an init state, which defaults to UNKNOWN, plus a private source
 * and optional Bundle.
 */
package app.consent

import android.os.Bundle

/**
 * Holds the type of event and any extra  data associated with it.
 */
class ConsentEvent(private val source: Any,
                   val consentEvent: ConsentEventType,
                   val consentInitState: ConsentInitState = ConsentInitState.UNKNOWN,
                   private val data: Bundle? = null) {

    /**
     * Each state has a public Int code, and -1 marks UNKNOWN.
     */
    enum class ConsentInitState constructor(val state: Int) {
        UNKNOWN(-1),
        NOT_INITIALISED(0),
        INITIALISED(1),
        ERROR(2);
    }

    /**
     * Its code stays private.
     */
    enum class ConsentEventType constructor(private val event: Int) {
        UNKNOWN(-1),
        INIT(0),
        CONSENT_COMPLETE(1),
        CONSENT_COMPLETE_BLOCK(2);
    }
}
