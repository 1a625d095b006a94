/*
 * Forwards app analytics events to a tracker obtained from b_2, turning page views into screen
 * hits and live-stream and podcast lifecycle events into media events. configure stores the config
 * and starts a main-thread coroutine that fetches the tracker, passes every config entry to it,
 * and sets up the media tracker and player id. sendEvent then dispatches on the event type. Play
 * calls build a fresh event object and keep it in a field, and later pause, resume and stop calls
 * act on that stored object. Each send method catches and logs its own exceptions.
 */
package app.analytics

import app.analytics4.AnalyticsEvent2.EventType
import app.analytics4.AnalyticsEvent2.PlaceHolder
import app.analytics4.AnalyticsEvent2.StandardEvent
import app.analytics4.AnalyticsEvent2.StandardPlaceHolder
import app.analytics4.BaseProvider
import c4.b_2
import c4.d_2
import c4.j0_2
import c4.u0_2
import c4.w_2
import c4.y_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.logAlert
import logging.logCritical
import logging.logDebug
import kotlinx.coroutines.Dispatchers

class AtInternetProvider : BaseProvider<AnalyticsConfig>() {

    /**
     * Both stay null until the coroutine in applyConfig has run, so page views and media plays
     * sent before then do nothing.
     */
    private var tracker : u0_2? = null
    private var mediaTracker : y_2? = null
    /**
     * Hold the event created by the latest live or podcast play; pause, resume and stop act on it
     * and do nothing while it is null.
     */
    private var liveAudioEvent: w_2? = null
    private var odAudioEvent: d_2? = null
    /**
     * Starts as the shared default with empty values until configure replaces it.
     */
    private var config: AnalyticsConfig = AnalyticsConfig.ConfigCompanion.getDefault()
    /**
     * Key names looked up in mappedParams to fill the media event fields.
     */
    enum class AnalyticsParam(val parameterName: String) {
        LIVE_AUDIO_ID( "live_audio_id"),
        OD_AUDIO_ID ( "od_audio_id"),
        OD_AUDIO_DURATION ( "od_audio_duration"),
        MEDIA_THEME_ONE ( "media_theme_one"),
        MEDIA_THEME_TWO ( "media_theme_two"),
        MEDIA_THEME_THREE ( "media_theme_three"),
        MEDIA_LEVEL_TWO ( "media_level_two"),
        BROADCAST_MODE ( "broadcast_mode")
    }


    override val name = "atInternet"


    /**
     * Stores the config first, then applies it asynchronously, so configure returns before the
     * tracker exists.
     */
    override fun configure(config: AnalyticsConfig) {
        this.config = config
        applyConfig(config)
    }

    private fun applyConfig(config: AnalyticsConfig) {
        logDebug(this, "init")
        // The launched work runs later on the main thread, and tracker is assigned only at its
        // end, after the player id has been applied.
        CoroutineScope(Dispatchers.Main).launch {
            val t = b_2.b().a()
            if (t != null) {
                // Every config entry, player_id included, is passed to t.v together with a
                // callback that logs the key.
                for ((key, value) in config.values) t.v(key, value) { logTrackerUpdated(key, value) }
                if (config.loggingEnabled) {
                    t.b().b(2)
                }
                // If t is null this whole block is skipped, mediaTracker keeps its earlier value,
                // and tracker is set to null below.
                mediaTracker = t.c()?.a()
                val playerId = config.values["player_id"]
                // player_id may be an Int, used as is, or a numeric String, so "42" becomes 42; a
                // string like "p42" logs an alert and is skipped, and a value of any other type is
                // ignored.
                if (playerId != null) {
                    if (playerId is Int) {
                        mediaTracker?.e(playerId)
                    } else if (playerId is String) {
                        val convertedPlayerId = try {
                            playerId.toInt()
                        } catch (ex: NumberFormatException) {
                            logAlert(this@AtInternetProvider, "Could not parse player id")
                            null
                        }
                        convertedPlayerId?.let { mediaTracker?.e(it) }
                    }
                }
            }
            tracker = t
        }
    }

    private fun logTrackerUpdated(key: String?, value: Any?) {
        logDebug(this, "ATI Tracker $key is now updated")
    }

    override fun sendEvent(
        eventName: String,
        eventType: EventType,
        values: HashMap<PlaceHolder, String>,
        mappedParams: HashMap<String, String>
    ) {
        // Page views read the screen name from values, while every media event reads mappedParams;
        // event types not listed here are ignored.
        if(eventType == StandardEvent.PAGE_VIEW) {
            sendScreenView(values[StandardPlaceHolder.SCREEN_NAME], mappedParams)
        } else if (eventType == StandardEvent.STREAM_START) {
            sendLiveAudioPlay(mappedParams[AnalyticsParam.LIVE_AUDIO_ID.parameterName], mappedParams)
        } else if (eventType == StandardEvent.STREAM_STOP) {
            sendLiveAudioStop()
        } else if (eventType == StandardEvent.STREAM_PAUSE) {
            sendLiveAudioPause()
        } else if (eventType == StandardEvent.STREAM_RESUME) {
            sendLiveAudioResume()
        } else if (eventType == StandardEvent.PODCAST_START) {
            sendODAudioPlay(mappedParams[AnalyticsParam.OD_AUDIO_ID.parameterName],mappedParams[AnalyticsParam.OD_AUDIO_DURATION.parameterName], mappedParams)
        } else if (eventType == StandardEvent.PODCAST_STOP) {
            sendODAudioStop()
        } else if (eventType == StandardEvent.PODCAST_PAUSE) {
            sendODAudioPause()
        } else if (eventType == StandardEvent.PODCAST_RESUME) {
            sendODAudioResume()
        }
    }

    private fun sendLiveAudioPause() {
        logDebug(this, "sendLiveAudioPauseEvent")
        try {
            liveAudioEvent?.q()
        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send Live Audio Pause Event")
        }
    }

    private fun sendLiveAudioPlay(id: String?, mappedParams: HashMap<String, String>) {
        logDebug(this, "sendLiveAudioPlayEvent id: $id mappedParams:$mappedParams")
        try {
            // Nothing happens without a media tracker. b().c() runs before the new event is
            // created, as it does in stop, and r() is called last, after every field is set.
            mediaTracker?.run {
                b().c()
                liveAudioEvent=b().a(id)
                // Missing theme keys are sent as empty strings rather than skipped.
                liveAudioEvent?.y(mappedParams[AnalyticsParam.MEDIA_THEME_ONE.parameterName] ?: "")
                liveAudioEvent?.z(mappedParams[AnalyticsParam.MEDIA_THEME_TWO.parameterName] ?: "")
                liveAudioEvent?.A(mappedParams[AnalyticsParam.MEDIA_THEME_THREE.parameterName] ?: "")
                // The level must parse as an Int: "12" gives 12, while "12a" logs an alert and
                // leaves the field unset.
                mappedParams[AnalyticsParam.MEDIA_LEVEL_TWO.parameterName]?.let { topFolderId->
                    val convertedTopFolderId = try {
                        topFolderId.toInt()
                    } catch (ex: NumberFormatException) {
                        logAlert(this@AtInternetProvider, "Could not parse media level two id")
                        null
                    }
                    convertedTopFolderId?.let { liveAudioEvent?.x(it) }
                }
                // Only the exact strings "live" and "clip" map to a mode; any other value, such as
                // "Live", sets nothing.
                mappedParams[AnalyticsParam.BROADCAST_MODE.parameterName]?.let {
                    when (it) {
                        "live" -> liveAudioEvent?.u(j0_2.d_2.Live)
                        "clip" -> liveAudioEvent?.u(j0_2.d_2.Clip)
                    }
                }
                liveAudioEvent?.r()
            }

        } catch (ex: Exception) {
            // The failure is logged and not rethrown, so the caller never sees it; if it happens
            // after the event was created, liveAudioEvent keeps the partly filled event.
            logCritical(this, ex, "Unable to send Live Audio Play Event")
        }
    }

    private fun sendLiveAudioResume() {
        logDebug(this, "sendLiveAudioResumeEvent")
        try {
            liveAudioEvent?.s()

        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send Live Audio Resume Event")
        }
    }

    private fun sendLiveAudioStop() {
        logDebug(this, "sendLiveAudioStopEvent")
        try {
            liveAudioEvent?.t()
            mediaTracker?.b()?.c()

        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send Live Audio Stop Event")
        }
    }

    private fun sendODAudioPause() {
        logDebug(this, "sendODAudioPauseEvent")

        try {
            odAudioEvent?.q()
        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send OD Audio Pause Event")
        }
    }

    private fun sendODAudioPlay(podcastId: String?, durationParam:String?, mappedParams: HashMap<String, String>) {
        logDebug(this, "sendODAudioPlayEvent name: $podcastId duration: $durationParam mappedParams: $mappedParams")
        try {
            mediaTracker?.run {
                // Same order as the live play: a().c() first, then a new event from a().a, then
                // the fields, then r().
                a().c()
                // A missing duration becomes 0, and so does a non-numeric one, silently: "180"
                // gives 180, "3m" gives 0.
                val duration = try {
                    durationParam?.toInt() ?: 0
                } catch (ex: Exception) {
                    0
                }
                odAudioEvent = a().a(podcastId, duration)
                // The podcast event uses z, A and B for the three themes and y for the level,
                // unlike the live event's y, z, A and x.
                odAudioEvent?.z(mappedParams[AnalyticsParam.MEDIA_THEME_ONE.parameterName] ?: "")
                odAudioEvent?.A(mappedParams[AnalyticsParam.MEDIA_THEME_TWO.parameterName] ?: "")
                odAudioEvent?.B(mappedParams[AnalyticsParam.MEDIA_THEME_THREE.parameterName] ?: "")
                mappedParams[AnalyticsParam.MEDIA_LEVEL_TWO.parameterName]?.let { topFolderId->
                    val convertedTopFolderId = try {
                        topFolderId.toInt()
                    } catch (ex: NumberFormatException) {
                        logAlert(this@AtInternetProvider, "Could not parse media level two id")
                        null
                    }
                    convertedTopFolderId?.let { odAudioEvent?.y(it) }
                }
                mappedParams[AnalyticsParam.BROADCAST_MODE.parameterName]?.let {
                    when (it) {
                        "live" -> odAudioEvent?.u(j0_2.d_2.Live)
                        "clip" -> odAudioEvent?.u(j0_2.d_2.Clip)
                    }
                }
                odAudioEvent?.r()
            }

        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send OD Audio Play Event")
        }
    }

    private fun sendODAudioResume() {
        logDebug(this, "sendODAudioResumeEvent")
        try {
            odAudioEvent?.s()
        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send OD Audio Resume Event")
        }
    }

    private fun sendODAudioStop() {
        logDebug(this, "sendODAudioStopEvent")
        try {
            odAudioEvent?.t()
            // Mirrors the live stop, but calls c() on the media tracker's a() instead of its b().
            mediaTracker?.a()?.c()
        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send OD Audio Stop Event")
        }
    }

    private fun sendScreenView(pageName: String?, mappedParams: HashMap<String, String>) {
        logDebug(this, "sendScreenViewEvent pageName: $pageName mappedParams:$mappedParams")
        try {
            // pageName is null when values lacks SCREEN_NAME and is passed on as is; with no
            // tracker yet, no page is built and nothing is sent.
            val page = tracker?.d()?.a(pageName)
            page?.e()
        } catch (ex: Exception) {
            logCritical(this, ex, "Unable to send Screen View Event")
        }
    }


}
