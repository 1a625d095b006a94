package app.consent

/**
 * Generic class for managing the user consent
 *
 */
abstract class AbstractConsentManager<CMConfig: CmpConfig> : ConsentManager {
    /**
     * CMConfig is bounded by CmpConfig, so each manager subclass accepts only its own config
     * subtype.
     */
    abstract fun setConfig(config: CMConfig)

    /**
     * Subclasses without a consent string keep this default.
     */
    open fun getConsentString(): String = ""
}
