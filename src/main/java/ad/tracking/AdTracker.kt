/*
 * Fires external ad tracking URLs and records analytics events about them. trackEvent asks the
 * session for the tracking events that match the event and metric type, fires each event's URL
 * through TrackingClient and logs a "fire-tracking" event for it. It then always logs a
 * "trigger-vast-event" event, and finally fires whatever event URLs the manager's listener
 * supplies. trackClick and trackCompletion only fire listener-supplied URLs and log nothing.
 * Analytics events go to ContextHolder.analyticsLogger and are built but dropped when that logger
 * is null.
 */
package ad.tracking

import app.logging2.LogLevel
import com.ad.core.analytics.AnalyticsEvent
import firing.TrackingClient
import model.TrackingEvent
import numeric.AdBaseManager
import numeric.PlaybackSession
import sdk.ContextHolder

/**
 * Responsible for firing external ad tracking.
 *
 */
internal class AdTracker {

    private val ads = mutableListOf<PlaybackSession>()

    /**
     * Hands the URL and manager to TrackingClient with the two remaining arguments null; no result
     * is checked, so a failed fire is not reported here.
     */
    private fun fireUrl(
            url: String,
            ad: AdBaseManager
    ) {
        TrackingClient
                .track(
                        url,
                        ad,
                        null,
                        null
                )
    }

    private fun logFireTracking(
            adBaseManager: AdBaseManager,
            ad: PlaybackSession,
            eventName: String?
    ) {
        // Starts from the fields AnalyticsEvent.g.a derives from the manager and session; a
        // non-null eventName then overwrites any "event" key from that map, while a null one
        // leaves it as is.
        mutableMapOf<String, String>().run {
            putAll(
                    AnalyticsEvent.g.a(
                            adBaseManager,
                            ad,
                            null
                    )
            )
            eventName?.let { put("event", it) }
            // As the last expression of run, this AnalyticsEvent, not the map, is what the
            // following let receives.
            AnalyticsEvent(
                    "fire-tracking",
                    "ADREP",
                    LogLevel.INFO,
                    this,
                    adBaseManager.analyticsCustomData
            )
        }
                .let {
                    ContextHolder
                            .analyticsLogger
                            ?.log(it)
                }
    }

    private fun logVastEvent(
            adBaseManager: AdBaseManager,
            ad: PlaybackSession,
            event: TrackingEvent.EventType,
            type: TrackingEvent.MetricType
    ) {
        mutableMapOf<String, String>().run {
            putAll(
                    AnalyticsEvent.g.a(
                            adBaseManager,
                            ad,
                            null
                    )
            )
            // Both keys are written after putAll, so they replace any same-named keys the base map
            // held.
            put("event", event.toStringValue())
            put("metricType", type.rawValue)
            AnalyticsEvent(
                    "trigger-vast-event",
                    "ADREP",
                    LogLevel.INFO,
                    this,
                    adBaseManager.analyticsCustomData
            )
        }
                .let {
                    ContextHolder
                            .analyticsLogger
                            ?.log(it)
                }
    }

    fun trackEvent(
            adBaseManagerForModules: AdBaseManager,
            ad: PlaybackSession,
            eventType: TrackingEvent.EventType,
            metricType: TrackingEvent.MetricType,
            fireTracking: Boolean
    ) {
        // When false, no session URL is fired and no fire-tracking event is logged, but the
        // trigger-vast-event log and listener URLs below still run.
        if (fireTracking) {
            // Each URL is fired before its log entry, one event at a time; for an AdEntry with
            // TRACKING this is its own queue's events followed by those of matching child
            // occurrences.
            ad.findMetric(
                    eventType,
                    metricType
            )
                    .forEach {
                        fireUrl(
                                it.content,
                                adBaseManagerForModules
                        )
                        logFireTracking(
                                adBaseManagerForModules,
                                ad,
                                it.name
                        )
                    }
        }

        // Log
        logVastEvent(
                adBaseManagerForModules,
                ad,
                eventType,
                metricType
        )

        // The listener is held weakly; if the reference is null or cleared, or eventUrls returns
        // null, no extra URLs are fired.
        adBaseManagerForModules
                .adListenerRef
                ?.get()
                ?.also {
                    it
                            .eventUrls(
                                    eventType,
                                    adBaseManagerForModules,
                                    ad
                            )
                            ?.forEach {
                                fireUrl(
                                        it,
                                        adBaseManagerForModules
                                )
                            }
                }
    }

    /**
     * Fires only the click URLs the manager's listener returns; nothing happens when there is no
     * live listener or it returns null.
     */
    fun trackClick(
            adBaseManagerForModules: AdBaseManager,
            ad: PlaybackSession
    ) {
        adBaseManagerForModules
                .adListenerRef
                ?.get()
                ?.also {
                    it
                            .clickUrls(
                                    adBaseManagerForModules,
                                    ad
                            )
                            ?.forEach {
                                fireUrl(
                                        it,
                                        adBaseManagerForModules
                                )
                            }
                }
    }

    /**
     * Same pattern as trackClick, using the listener's completion URLs.
     */
    fun trackCompletion(
            adBaseManagerForModules: AdBaseManager,
            ad: PlaybackSession
    ) {
        adBaseManagerForModules
                .adListenerRef
                ?.get()
                ?.also {
                    it
                            .completionUrls(
                                    adBaseManagerForModules,
                                    ad
                            )
                            ?.forEach {
                                fireUrl(
                                        it,
                                        adBaseManagerForModules
                                )
                            }
                }
    }

}
