/*
 * Holds the consent provider used by ConsentManager; default carries none.
 */
package consent

import app.consent.AbstractConsentManager
import app.consent.BaseConfig

class ConsentSettings(val provider: AbstractConsentManager<*>?) : BaseConfig() {
    companion object {
        @JvmStatic
        val default: ConsentSettings = ConsentSettings(null)
    }
}
