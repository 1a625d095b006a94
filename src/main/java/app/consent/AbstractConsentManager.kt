package app.consent

/**
 * Generic class for managing the user consent
 *
 */
abstract class AbstractConsentManager<CMConfig: CmpConfig> : ConsentManager {

}
