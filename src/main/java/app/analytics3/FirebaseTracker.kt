/*
 * Forwards analytics events to Firebase. Assigning config, directly or through configure, builds
 * the FirebaseAnalytics instance from AppContext. logEvent then copies the mapped parameters into
 * a Bundle and logs it under the event name.
 */
package app.analytics3

import android.os.Bundle
import app.analytics4.AnalyticsEvent2.EventType
import app.analytics4.AnalyticsEvent2.PlaceHolder
import app.analytics4.BaseProvider
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker : BaseProvider<TrackerConfig>() {
    private var analytics: FirebaseAnalytics? = null
    /**
     * The initializer skips the setter, so analytics stays null and events are dropped until
     * config is assigned.
     */
    var config: TrackerConfig = TrackerConfig.getInstance()
        set(value) {
            field = value
            initAnalytics(config)
        }

    override fun configure(config: TrackerConfig) { this.config = config }

    private fun initAnalytics(config: TrackerConfig) {
        // If the Context has been collected, analytics keeps its previous value.
        AppContext.context.get()?.let {
            analytics = FirebaseAnalytics.getInstance(it)
        }
    }

    override fun logEvent(
            eventName: String,
            eventType: EventType,
            values: HashMap<PlaceHolder, String>,
            mappedParams: HashMap<String, String>
    ) {
        val bundle = Bundle()
        mappedParams.forEach {
            bundle.putString(it.key, it.value);
        }
        analytics?.logEvent(eventName, bundle)
    }

    override val name = "firebase"


}
