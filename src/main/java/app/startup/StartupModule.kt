/*
 * Contract for a startup module that is initialised with a typed core config and a consent status
 * listener, and reports readiness and an optional element source.
 */
package app.startup

import app.core2.CoreConfig

import consent.core.ConsentStatusListener

interface StartupModule<Config : CoreConfig> {
    fun isReady(): Boolean
    fun initialise(coreConfig: Config, startupCallback: ConsentStatusListener)
    fun getElementSource(): ConfigElementSource?
}
