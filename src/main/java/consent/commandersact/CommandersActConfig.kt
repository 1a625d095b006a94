/*
 * Holds the settings the Commanders Act consent provider reads: an optional lifecycle host, site
 * and privacy ids, language and a back-button flag.
 */
package consent.commandersact

import app.consent.CmpConfig
import lifecycle.LifecycleHost

class CommandersActConfig (
    val appLifecycleManager: LifecycleHost?,
    val siteId: Int,
    val privacyId: Int,
    val languageCode: String,
    val deactivateBackButton: Boolean = true,
) : CmpConfig() {

    companion object {
        private var default = CommandersActConfig(
            appLifecycleManager = null,
            siteId = 0,
            privacyId = 0,
            languageCode = ""
        )

        /**
         * Returns the same shared default instance on every call.
         */
        fun getDefault() = default
    }
}
