/*
 * Holds the settings an analytics tracker is built from: the feed request that loads the analytics
 * map, the providers, a lifecycle host, and optional placeholder values, page names keyed by
 * class, an event interceptor and a global value producer.
 */
package analytics

import app.analytics4.AnalyticsEvent2
import app.analytics4.AnalyticsProvider
import app.analytics4.EventHandler
import app.analytics4.EventListener2
import app.analytics4.TrackerConfig
import app.feed4.FeedRequest
import lifecycle.LifecycleHost

class AnalyticsConfig(val feedConfig: FeedRequest,
                      val analyticsProviders: List<AnalyticsProvider>,
                      val additionalGlobalParameters: HashMap<String, String>? = null,
                      val lifecycleManager: LifecycleHost,
                      val placeholderTypes: Array<AnalyticsEvent2.PlaceHolder> = emptyArray(),
                      val globalStaticValues: HashMap<AnalyticsEvent2.PlaceHolder, String> = hashMapOf(),
                      val pages: HashMap<Class<*>, String> = hashMapOf(),
                      val eventInterceptor: EventHandler? = null,
                      val globalEventValueProducer: EventListener2? = null
) : TrackerConfig()
