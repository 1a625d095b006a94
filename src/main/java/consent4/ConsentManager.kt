package consent4

import com.renvolia.templateapp.core.startup.Startup
import app.consent.ConsentListener

/**
 * A manager that requests and manages user consent.
 */
interface ConsentManager: ConsentListener {

    /**
     * Method that sets a callback method to be called to provide a consent state of
     * the user as a boolean for true being consent given and false being consent not given.
     *
     * @param invoke The callback method that provides the consent state. True being
     * consent given. False for consent not given.
     */
    fun setConsentCallback(invoke: (Boolean) -> Unit)

    /**
     * To set a generic method to be called when a CMP has completed processing or has
     * returned.
     *
     * @param invoke A method to call upon complete.
     */
    fun setOnCompleteListener(invoke: () -> Unit)

    /**
     * Show the CMP prompt.
     */
    fun showPrivacyOptions()

    /**
     * The current consent string.
     */
    val consentString: String

    /**
     * Defines whether a consent request must be generated or not.
     */
    val isConsentRequired: Boolean

    /**
     * Defines whether a consent form is available for use.
     */
    fun isConsentFormAvailable(): Boolean

    /**
     * To set the CMP to use.
     */
    fun setCmp(cmp: Startup.CMP?)

    /**
     * The id the CMP knows the user by, if any.
     */
    fun getUserId(): String?
}
