/*
 * Routes analytics events from the app to each configured provider, translating them through a
 * mapping that is loaded asynchronously. setConfig registers this object for activity and fragment
 * lifecycle callbacks and starts the feed whose results replace the current mapping. initialize
 * supplies the context and the app-level placeholder values. Resumed screens become page view
 * events, and both these and app-created events go through dispatch, which fills the network,
 * global and screen name placeholders before each provider's event name and parameters are looked
 * up and their placeholders substituted. Events are dropped until a mapping has loaded, and an
 * optional interceptor can block an event entirely or for a single provider.
 */
package analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.config2.getVersionName
import com.renvolia.framework.analytics.model.AnalyticsMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import lifecycle.LifecycleCallbacks
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import app.network.carrierName
import app.network.connectionTypeName
import app.analytics4.AnalyticsEvent2 as AnalyticsEvent
import app.analytics4.AnalyticsEvent2.EventType
import app.analytics4.AnalyticsEvent2.PlaceHolder
import app.analytics4.AnalyticsEvent2.StandardPlaceHolder
import app.analytics4.AnalyticsProvider
import app.analytics4.BaseTracker
import app.analytics4.EventListener2 as EventListener
import app.R

object Analytics : BaseTracker<AnalyticsConfig>(), LifecycleCallbacks {

    /**
     * Only a weak reference to the context is kept. Because it is lateinit, initialize must run
     * before any dispatch reaches addNetworkParameters, or reading it throws.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var contextRef: WeakReference<Context>

    private var config: AnalyticsConfig? = null

    /**
     * Set only after a successful feed result; dispatch and getPage return early while it is null.
     */
    private var registry: AnalyticsFeed? = null
    private var mapping: AnalyticsMap? = null

    /**
     * Template copied into every new event by createEvent. setConfig replaces it with a map
     * holding only the configured placeholder types.
     */
    private var defaultParameters = HashMap<AnalyticsEvent.PlaceHolder, String>()

    init {
        // Every standard placeholder starts out empty
        for (placeHolder in StandardPlaceHolder.values()) {
            defaultParameters[placeHolder] = ""
        }
    }

    /**
     * Filled by initialize; replacePlaceholders uses it on provider global parameters.
     */
    private var globalParameters = HashMap<AnalyticsEvent.PlaceHolder, String>()

    /**
     * Fires the page view event for a resumed fragment once it is visible, after a short delay
     */
    override fun onFragmentResumed(fragment: Fragment) {

        // No page view is sent before setConfig has supplied a lifecycle manager with a current
        // activity.
        val currentActivity = config?.lifecycleManager?.activity ?: return

        // Ignores fragments hosted by an activity other than the current one.
        if (fragment.activity == currentActivity) {
            CoroutineScope(Dispatchers.Main).launch {
                // The 500 ms wait lets the fragment settle; if it is no longer visible afterwards,
                // no page view is sent.
                delay(500)

                if (fragment.isVisible) {
                    // A non-null page means the mapping has loaded and this fragment class has a
                    // page key in config.pages.
                    if (getPage(fragment::class.java) != null) {
                        //The fragment implements EventListener so ask it to add any extra parameters it needs

                        val event = createEvent(
                            AnalyticsEvent.StandardEvent.PAGE_VIEW,
                            fragment::class.java
                        )

                        // The listener can add its own values to the event before it is
                        // dispatched.
                        if (fragment is EventListener) {
                            fragment.onEvent(event)
                        }

                        //Pass the event to the dispatcher
                        dispatch(event)
                    }
                }
            }
        }
    }

    /**
     * Runs each time a mapping loads. Supplied values overwrite provider globals with the same
     * key, and values go in only when that provider already has a global parameter map.
     */
    private fun applyToProviders(
        mapping: AnalyticsMap,
        globalEventValues: HashMap<String, String>?
    ) {

        //Add the given global values to every provider's global parameters, then fill in their placeholders
        mapping.providers?.let {
            for (provider in it) {
                if (globalEventValues != null) {
                    provider.value.globalParameters?.putAll(globalEventValues)
                }
                replacePlaceholders(provider.value.globalParameters)
            }
        }
    }

    /**
     * Take a HashMap of Strings and replace the placeholders with their relevant values
     *
     * @param map
     */
    private fun replacePlaceholders(map: HashMap<String, String>?) {
        // A provider without global parameters is left untouched.
        if (map == null) {
            return
        }

        // Static values are added after the globals, so a static value replaces a global one for
        // the same placeholder. APP_NAME and the other values from initialize are substituted only
        // if initialize ran before the mapping arrived.
        val placeHolders = HashMap<AnalyticsEvent.PlaceHolder, String>()

        //The globals are added first
        placeHolders.putAll(globalParameters)

        //Then add the app level global static values
        config?.globalStaticValues?.let { placeHolders.putAll(it) }

        for ((key, value) in map) {
            var updated = value

            for ((placeHolderKey, placeHolderValue) in placeHolders) {
                // Every placeholder is tried on every value, so a value can contain any number of
                // placeholders.
                updated = updated.replace(placeHolderKey.placeHolderName, placeHolderValue, false)
            }

            map[key] = updated
        }
    }

    private fun sendToProvider(
        mapping: AnalyticsMap,
        analyticsEvent: AnalyticsEvent,
        provider: AnalyticsProvider,
        values: HashMap<AnalyticsEvent.PlaceHolder, String>
    ) {
        //Map the event to the correct name
        val eventMapping: AnalyticsMap.Provider.Event? =
            getEventMapping(provider, analyticsEvent.type, mapping)

        //Map the parameters from the app to the correct parameters
        val providerMapping: AnalyticsMap.Provider? = getProvider(provider, mapping)

        //If there's a mapping do what we need to do
        if (eventMapping != null && providerMapping != null) {

            // A mapping without a name still sends the event, with an empty name.
            val names = eventMapping.name ?: ""
            var parameters: HashMap<String, String>

            parameters = if (analyticsEvent.type == AnalyticsEvent.StandardEvent.PAGE_VIEW) {
                // Sort out parameters
                val page = analyticsEvent.pageClass?.let { getPage(it) }

                // Later putAll calls win, so the order is provider globals, then page parameters,
                // then the event's own params. If the provider has no global parameters this is
                // null, and only the event mapping's parameters are built.
                val dataToSend: MutableMap<String, String>? =
                    providerMapping.globalParameters?.toMutableMap()

                page?.parameters?.let { dataToSend?.putAll(it) }

                dataToSend?.putAll(analyticsEvent.params)

                // For example, provider globals {a, b}, page {b} and event params {c} give b from
                // the page, plus a and c.
                parameters = buildParameters(eventMapping, dataToSend, values)

                logInfo(
                    this,
                    "Sending ${analyticsEvent.type} event :-" + "\nName : $names" + "\nScreen : ${values[StandardPlaceHolder.SCREEN_NAME]}" + "\nProvider : ${provider.name}" +
                            "\nParameters : $parameters"
                )

                parameters
            } else {

                val dataToSend: MutableMap<String, String>? =
                    providerMapping.globalParameters?.toMutableMap()

                dataToSend?.putAll(analyticsEvent.params)

                parameters =
                    buildParameters(eventMapping, dataToSend, values)

                logInfo(
                    this,
                    "Sending ${analyticsEvent.type} event :-" + "\nName : $names" + "\nProvider : ${provider.name}" +
                            "\nParameters : $parameters"
                )

                parameters
            }


            //Check with the app-level interceptor (if it exists) before sending to the provider
            val eventInterceptor = config?.eventInterceptor

            // Unlike accepts in dispatch, handleEvent is asked per provider, so one provider can
            // be skipped while the others still receive the event.
            if (eventInterceptor != null && !eventInterceptor.handleEvent(
                    analyticsEvent,
                    provider
                )
            ) {
                logInfo(
                    this,
                    "Event (${analyticsEvent.type}) to provider ${provider.name} blocked at app level"
                )
            } else {
                provider.track(names, analyticsEvent.type, values, buildParameters(eventMapping, parameters, values))
            }
        }
    }

    /**
     * Overwrites both network placeholders on every dispatch; if the context has been collected,
     * both become empty strings.
     */
    private fun addNetworkParameters(event: AnalyticsEvent) {
        event.placeholders[StandardPlaceHolder.NETWORK_CARRIER_NAME] =
            getContext()?.carrierName ?: ""
        event.placeholders[StandardPlaceHolder.NETWORK_CONNECTION_TYPE] =
            getContext()?.connectionTypeName ?: ""
    }

    /**
     * The page name can itself contain placeholders, filled from the event's values. This is why
     * dispatch sets the network and producer values first. With no page class, page or name,
     * SCREEN_NAME is set to an empty string.
     */
    private fun setScreenName(
        pageClass: Class<*>?,
        map: HashMap<AnalyticsEvent.PlaceHolder, String>?
    ) {

        if (map == null) {
            return
        }

        var screenName = ""

        if (pageClass != null) {
            val page = getPage(pageClass)

            if (page?.name != null) {
                screenName = page.name ?: ""

                for ((key, value) in map) {
                    screenName = screenName.replace(key.placeHolderName, value, false)
                }
            }
        }

        map[StandardPlaceHolder.SCREEN_NAME] = screenName
    }

    /**
     * Without an event mapping the result is empty whatever params holds.
     */
    private fun buildParameters(
        eventMapping: AnalyticsMap.Provider.Event?,
        params: Map<String, String>?,
        values: HashMap<AnalyticsEvent.PlaceHolder, String>
    ): HashMap<String, String> {

        if (eventMapping == null) {
            return HashMap()
        }

        val values = values.entries

        // Copying keeps the caller's map unchanged when values are replaced below.
        val parameters = if (params != null) HashMap(params) else HashMap<String, String>()

        // Event mapping parameters override params with the same key. For example, params {a, b}
        // plus mapping {b, c} yields a, b and c, with b from the mapping.
        eventMapping.parameters?.let { parameters.putAll(it) }

        val parametersNew = parameters.entries

        val finalValues = HashMap<String, String>()

        for (p in parametersNew) {
            for (v in values) {
                p.setValue(
                    p.value.replace(
                        v.key.placeHolderName,
                        v.value,
                        ignoreCase = false
                    )
                )
            }

            finalValues[p.key] = p.value
        }

        return finalValues
    }

    /* Public API */

    fun initialize(context: Context) {

        logInfo(this, "init")

        contextRef = WeakReference(context)

        // These values are used by replacePlaceholders whenever a mapping is applied to providers.
        globalParameters[StandardPlaceHolder.APP_NAME] = context.getString(R.string.app_name)
        globalParameters[StandardPlaceHolder.PLATFORM] = "android"
        globalParameters[StandardPlaceHolder.VERSION_NUMBER] = context.getVersionName()
    }

    override fun setConfig(config: AnalyticsConfig) {
        this.config = config

        // Throws if the config has no lifecycle manager.
        config.lifecycleManager!!.addFragmentCallbacks(this)
        config.lifecycleManager!!.addLifecycleCallbacks(this)

        registry = AnalyticsFeed(config.feedConfig)

        // Replaces the defaults seeded in init, so standard placeholders absent from
        // placeholderTypes no longer start out empty.
        defaultParameters = HashMap()

        //Reset any defaults to nothing
        for (type in config.placeholderTypes) {
            defaultParameters[type] = ""
        }

        // Launched on the main dispatcher. If startFeedAsync returns null, no mapping is ever
        // loaded.
        CoroutineScope(Dispatchers.Main).launch {
            val channel =
                registry?.startFeedAsync(this)
                    ?: return@launch

            // Each result is handled as it arrives until the channel closes, and every successful
            // one replaces the current mapping.
            channel.consumeEach {

                // A null flag counts as failure.
                if (it.successful == true) {
                    logInfo(Analytics, "Mapping file loaded successfully")
                    // The cast throws if the data is not an AnalyticsMap.
                    mapping = it.data as AnalyticsMap?


                    //Add the global values to all providers
                    mapping?.let { it1 ->

                        applyToProviders(
                            it1,
                            config.additionalGlobalParameters
                        )
                    }
                } else {
                    // A failure with an exception is logged as a warning; a failure without one is
                    // only logged as verbose.
                    it.exception?.let {
                        logWarning(
                            Analytics,
                            it,
                            "Problem loading mapping file"
                        )
                    } ?: logVerbose(
                        Analytics,
                        "Problem loading mapping file"
                    )
                }
            }
        }
    }

    override fun dispatch(event: AnalyticsEvent) {

        // Events dispatched before a mapping has loaded are dropped without being queued.
        val map = mapping ?: return

        //Check if this event is of an accepted type (based on the AnalyticsConfig event interceptor)
        val eventInterceptor = config?.eventInterceptor

        // Rejection here stops the event before any placeholder work or provider lookup.
        if (eventInterceptor != null && !eventInterceptor.accepts(event)) {
            logInfo(map, "Event (${event.type}) blocked at app level")
            return
        }

        addNetworkParameters(event)

        // Called after the network values are set and before the screen name is resolved.
        config?.globalEventValueProducer?.onEvent(event)

        setScreenName(event.pageClass, event.placeholders)

        val providers = config?.analyticsProviders

        providers?.forEach {
            // Every provider receives the same placeholder map, so values set above are shared
            // across providers.
            sendToProvider(map, event, it, event.placeholders)
        }
    }

    override fun createEvent(eventType: EventType, page: Class<*>?): AnalyticsEvent {
        // Each event gets its own copy, so placeholders written during dispatch never leak into
        // the defaults or into other events.
        val params: HashMap<PlaceHolder, String> = HashMap(defaultParameters)

        val event = AnalyticsEvent(eventType, page)
        event.placeholders = params

        return event
    }

    override fun onActivityResumed(activity: Activity) {

        // Uses the lifecycle manager's current activity rather than the activity passed in.
        val currentActivity = config?.lifecycleManager?.activity ?: return

        if (getPage(currentActivity::class.java) != null) {
            //The activity implements EventListener so ask it to add any extra parameters it needs
            val event = createEvent(
                AnalyticsEvent.StandardEvent.PAGE_VIEW,
                currentActivity::class.java
            )

            if (currentActivity is EventListener) {
                currentActivity.onEvent(event)
            }

            //Pass the event to the dispatcher
            dispatch(event)
        }
    }

    /**
     * Two-step lookup: config.pages maps the class to a key, and the mapping's screenNames maps
     * that key to a page. It returns null if either step fails or no mapping has loaded.
     */
    fun getPage(pageClass: Class<*>): AnalyticsMap.Page? {

        val pageNameKey = getPageKey(pageClass) ?: return null

        return mapping?.let { lookupPage(pageNameKey, it) }
    }

    private fun lookupPage(pageNameKey: String?, mapping: AnalyticsMap): AnalyticsMap.Page? {

        if (pageNameKey == null) {
            return null
        }

        return mapping.screenNames?.let {
            it[pageNameKey]
        }
    }

    private fun getPageKey(pageClass: Class<*>): String? {
        return config?.pages?.get(pageClass)
    }

    /**
     * Providers are matched to mapping entries by name, so a provider whose name is absent from
     * the mapping receives nothing.
     */
    private fun getProvider(
        provider: AnalyticsProvider,
        mapping: AnalyticsMap
    ): AnalyticsMap.Provider? {
        return mapping.providers?.let {
            it[provider.name]
        }
    }

    private fun getContext(): Context? {
        return contextRef.get()
    }

    private fun getEventMapping(
        provider: AnalyticsProvider,
        eventType: AnalyticsEvent.EventType,
        mapping: AnalyticsMap
    ): AnalyticsMap.Provider.Event? {

        val providerMapping = getProvider(provider, mapping)

        // Event mappings are keyed by the event type's eventName within that provider's entry.
        return providerMapping?.eventMappings?.let {
            it[eventType.eventName]
        }
    }
}
