/*
 * Base for consent components, configured through setConfig with a BaseConfig subtype.
 */
package app.consent

open abstract class BaseConsentComponent<CMConfig: BaseConfig> : ConsentComponent {
    abstract fun setConfig(config: CMConfig)
}
