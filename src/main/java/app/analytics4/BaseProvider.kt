package app.analytics4

import app.consent.BaseConfig

/**
 * PROVIDER BASE
 * Providers take their configuration through [setConfig] (or one of the hooks it leads to) and receive each
 * mapped event through [trackEvent] (or one of the hooks it leads to).
 */

abstract class BaseProvider<PConfig : BaseConfig> : AnalyticsProvider {

    /**
     * The default chain is setConfig, then configure, then init. Overriding an earlier step skips
     * the later ones unless it calls super.
     */
    open fun setConfig(config: PConfig) = configure(config)

    open fun configure(config: PConfig) = init(config)

    open fun init(config: PConfig) {}

    /**
     * Events pass through trackEvent, logEvent and sendEvent in turn. sendEvent is empty, so a
     * provider that overrides none of them drops every event.
     */
    override fun track(name: String, type: AnalyticsEvent2.EventType, placeholders: HashMap<AnalyticsEvent2.PlaceHolder, String>, params: HashMap<String, String>) =
        trackEvent(name, type, placeholders, params)

    open fun trackEvent(eventName: String, eventType: AnalyticsEvent2.EventType, values: HashMap<AnalyticsEvent2.PlaceHolder, String>, mappedParams: HashMap<String, String>) =
        logEvent(eventName, eventType, values, mappedParams)

    open fun logEvent(eventName: String, eventType: AnalyticsEvent2.EventType, values: HashMap<AnalyticsEvent2.PlaceHolder, String>, mappedParams: HashMap<String, String>) =
        sendEvent(eventName, eventType, values, mappedParams)

    open fun sendEvent(eventName: String, eventType: AnalyticsEvent2.EventType, values: HashMap<AnalyticsEvent2.PlaceHolder, String>, mappedParams: HashMap<String, String>) {}
}
