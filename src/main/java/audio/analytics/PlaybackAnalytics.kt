/*
 * Turns player events into analytics events for live streams (SourceType.IP) and on-demand
 * podcasts (SourceType.IP_OD), plus cast session start and end. onPlayerEvent is the only public
 * entry point. It routes playback states to reportPlay, reportPause and reportStop, errors to
 * reportError, and cast connects and disconnects to the cast handlers. Those methods share a small
 * state machine (isIdle, isPlaying, wasPaused) and the source and service captured when playback
 * starts, so events must arrive in the order the player emits them. Listening time is measured in
 * whole seconds per play segment and summed until a stop resets it.
 */
package audio.analytics

import android.os.Bundle
import app.analytics4.AnalyticsEvent2
import app.analytics4.AnalyticsTracker
import app.media.AudioEvent
import app.media.PlayableSource
import app.media.PlayerBinder
import media.Service2
import app.media.MediaService
import app.media.SourceType

/**
 * The fields persist across calls, so one instance must receive every event for a given player for
 * the durations and start/resume choice to be right.
 */
class PlaybackAnalytics {
    /**
     * Seconds summed over each play segment closed by a pause or stop since the last stop;
     * reportStop reports it and then sets it back to 0. Example: a 65 s segment, a pause, then a
     * 30 s segment closed by a stop gives 95.
     */
    private var totalListeningSeconds: Long = 0L
    /**
     * Wall-clock millis at which the current play segment began. It is -1 until the first play and
     * never set back to -1 afterwards, so the >= 0 checks only skip timing before any play has
     * happened.
     */
    private var segmentStartMillis: Long = -1L
    /**
     * True before any play or pause and again after a stop; reportStop does nothing while it is
     * true, so repeated stops emit one event.
     */
    private var isIdle: Boolean = true
    /**
     * Keeps reportPlay from starting a second segment while already playing, and lets reportPause
     * emit only from the playing state.
     */
    private var isPlaying: Boolean = false
    /**
     * Set by a pause and cleared by play and stop; reportPlay uses it to choose a RESUME event
     * over a START event.
     */
    private var wasPaused: Boolean = false
    /**
     * Source and service captured when a play segment starts. Pause, stop and error events
     * describe these, not whatever the player holds at that moment, and a stop clears them.
     */
    private var currentSource: PlayableSource? = null
    private var currentService: MediaService? = null

    /**
     * Router name captured at cast connect and reused for the disconnect event.
     */
    private var castConnectionName: String? = null

    // Events that are not tracked end up here.
    private fun noOp() {

    }

    /**
     * Runs on PLAYING. Only the first PLAYING after a non-playing state starts a segment and emits
     * an event; repeats while playing just set the flags again. Sources other than IP or IP_OD
     * produce no event but still start timing.
     */
    private fun reportPlay(player: PlayerBinder<*>, tracker: AnalyticsTracker, audioRoot: String) {
        if (!isPlaying) {
            segmentStartMillis = System.currentTimeMillis()
            currentSource = player.currentSource
            currentService = player.currentService

            // Picks START or RESUME by wasPaused. For example, play, pause, play gives
            // STREAM_START then STREAM_RESUME, while play, stop, play gives two STREAM_START
            // events.
            val entity = when(currentSource?.type) {
                SourceType.IP -> {
                    if (wasPaused) {
                        tracker.newEvent(AnalyticsEvent2.StandardEvent.STREAM_RESUME)
                    } else {
                        tracker.newEvent(AnalyticsEvent2.StandardEvent.STREAM_START)
                    }
                }
                SourceType.IP_OD -> {
                    if (wasPaused) {
                        tracker.newEvent(AnalyticsEvent2.StandardEvent.PODCAST_RESUME)
                    } else {
                        tracker.newEvent(AnalyticsEvent2.StandardEvent.PODCAST_START)
                    }
                }
                else -> {
                    null
                }
            }
            val nowPlayingId = currentService?.id
            val nowPlayingTitle = currentService?.title

            // These type checks mirror the when above, so entity has been assigned from newEvent
            // in every branch that applies !!.
            if (currentSource?.type == SourceType.IP) {
                if (nowPlayingId != null) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_NAME, nowPlayingTitle)
                }
            } else if (currentSource?.type == SourceType.IP_OD) {
                if (nowPlayingId != null) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_TITLE, nowPlayingTitle)
                }

                if (currentService != null) {
                    // Both values are divided by 1000 with integer truncation, e.g. 90_500 becomes
                    // "90"; a null duration puts the text null into the template.
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_POSITION, "${player.getServicePosition(currentService!!) / 1000}")
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_DURATION, "${currentService!!.duration?.let { it / 1000 }}")
                }
            }

            if (entity != null) {
                entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.AUDIO_ROOT, audioRoot)
                tracker.dispatch(entity)
            }

        }

        // The flags change even when no event was sent, so an unsupported source still moves the
        // state machine to playing.
        isIdle = false
        isPlaying = true
        wasPaused = false
    }

    /**
     * Runs on PAUSED. Only a pause from the playing state closes the segment and emits an event; a
     * pause from idle or paused just sets the flags.
     */
    private fun reportPause(player: PlayerBinder<*>, tracker: AnalyticsTracker, audioRoot: String) {
        if (isPlaying) {
            var listeningDuration = -1L

            if (segmentStartMillis >= 0L) {
                val now = System.currentTimeMillis()
                // Integer division truncates to whole seconds: a segment from 10_000 to 75_500 ms
                // gives 65. segmentStartMillis is left as is, and the next reportPlay overwrites
                // it.
                listeningDuration = (now - segmentStartMillis) / 1000

                totalListeningSeconds += listeningDuration
            }

            val entity = when(currentSource?.type) {
                SourceType.IP -> {
                    tracker.newEvent(AnalyticsEvent2.StandardEvent.STREAM_PAUSE)
                }
                SourceType.IP_OD -> {
                    tracker.newEvent(AnalyticsEvent2.StandardEvent.PODCAST_PAUSE)
                }
                else -> {
                    null
                }
            }
            val nowPlayingId = currentService?.id
            val nowPlayingTitle = currentService?.title

            if (currentSource?.type == SourceType.IP) {
                if (listeningDuration >= 0L) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.STREAM_LISTENING_DURATION, listeningDuration.toString())
                }

                // The total already includes the segment just closed, so after a single 65 s
                // segment both the duration and the total are 65.
                entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.STREAM_TOTAL_LISTENING_DURATION, "$totalListeningSeconds")

                if (nowPlayingId != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_NAME, nowPlayingTitle)
                }
            } else if (currentSource?.type == SourceType.IP_OD) {
                if (listeningDuration >= 0L) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_LISTENING_DURATION, listeningDuration.toString())
                }

                entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_TOTAL_LISTENING_DURATION, "$totalListeningSeconds")

                if (nowPlayingId != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_TITLE, nowPlayingTitle)
                }

                if (currentService != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_POSITION, "${player.getServicePosition(currentService!!) / 1000}")
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_DURATION, "${currentService!!.duration?.let { it / 1000 }}")
                }
            }

            if (entity != null) {
                entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.AUDIO_ROOT, audioRoot)
                tracker.dispatch(entity)
            }
        }

        // isIdle becomes false even when no event was sent, so a later STOPPED after any pause is
        // handled by reportStop.
        isIdle = false
        isPlaying = false
        wasPaused = true
    }

    /**
     * Runs on STOPPED. Emits a stop event with the last segment and the session total. It then
     * resets the total and forgets the source and service, so the next play starts a fresh session
     * with a START event.
     */
    private fun reportStop(player: PlayerBinder<*>, tracker: AnalyticsTracker, audioRoot: String) {
        if (!isIdle) {
            // NOTE: If we are pause > stop are actually emitting the (pause) duration for a stop..
            if (wasPaused) {
                // Moving the start to now makes this segment about 0 s, so time spent paused is
                // not added to the total. The reported total is then the sum of the earlier play
                // segments.
                segmentStartMillis = System.currentTimeMillis()
            }

            var listeningDuration = -1L
            // Only the -1 left from before any play fails this check; after the wasPaused branch
            // it always passes.
            if (segmentStartMillis >= 0) {
                val now = System.currentTimeMillis()
                listeningDuration = (now - segmentStartMillis) / 1000

                totalListeningSeconds += listeningDuration
            }

            val entity = when(currentSource?.type) {
                SourceType.IP -> {
                    tracker.newEvent(AnalyticsEvent2.StandardEvent.STREAM_STOP)
                }
                SourceType.IP_OD -> {
                    tracker.newEvent(AnalyticsEvent2.StandardEvent.PODCAST_STOP)
                }
                else -> {
                    null
                }
            }
            val nowPlayingId = currentService?.id

            val nowPlayingTitle = currentService?.title
            if (currentSource?.type == SourceType.IP) {
                if (listeningDuration >= 0L) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.STREAM_LISTENING_DURATION, listeningDuration.toString())
                }

                entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.STREAM_TOTAL_LISTENING_DURATION, "$totalListeningSeconds")

                if (nowPlayingId != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_NAME, nowPlayingTitle)
                }
            } else if (currentSource?.type == SourceType.IP_OD) {
                if (listeningDuration >= 0L) {
                    entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_LISTENING_DURATION, listeningDuration.toString())
                }

                entity!!.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_TOTAL_LISTENING_DURATION, "$totalListeningSeconds")

                if (nowPlayingId != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_TITLE, nowPlayingTitle)
                }

                if (currentService != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_POSITION, "${player.getServicePosition(currentService!!) / 1000}")
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.PODCAST_DURATION, "${currentService!!.duration?.let { it / 1000 }}")
                }
            }

            if (entity != null) {
                entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.AUDIO_ROOT, audioRoot)
                tracker.dispatch(entity)
            }

            // The reset comes after dispatch so that the stop event still carries the full total.
            totalListeningSeconds = 0
            currentSource = null
            currentService = null
        }

        // These are set even when stopping from idle, which makes a second STOPPED a no-op.
        isIdle = true
        isPlaying = false
        wasPaused = false
    }

    /**
     * BUFFERING is ignored rather than treated as a pause, so time spent buffering inside a play
     * segment counts as listening time.
     */
    private fun dispatchPlaybackState(state: AudioEvent.PlaybackState, player: PlayerBinder<*>, tracker: AnalyticsTracker, audioRoot: String) {
        when(state) {
            AudioEvent.PlaybackState.UNKNOWN -> {
                noOp()
            }
            AudioEvent.PlaybackState.STOPPED -> {
                reportStop(player, tracker, audioRoot)
            }
            AudioEvent.PlaybackState.PAUSED -> {
                reportPause(player, tracker, audioRoot)
            }
            AudioEvent.PlaybackState.BUFFERING -> {
                noOp()
            }
            AudioEvent.PlaybackState.PLAYING -> {
                reportPlay(player, tracker, audioRoot)
            }
            else -> Unit
        }
    }

    /**
     * Leaves the state flags and timing untouched. It reports against the source and service
     * captured by the last play, so an error before any play or after a stop emits nothing.
     */
    private fun reportError(player: PlayerBinder<*>, data: Bundle?, tracker: AnalyticsTracker, audioRoot: String) {
        // Reads the error_message string from the event extras; a null bundle or a missing key
        // only leaves out ERROR_DESCRIPTION.
        val errorMessage = data?.getString("error_message")
        val nowPlayingId = currentService?.id
        val nowPlayingTitle = currentService?.title
        var entity: AnalyticsEvent2? = null
        when(currentSource?.type) {
            SourceType.IP -> {
                entity = tracker.newEvent(AnalyticsEvent2.StandardEvent.STREAM_ERROR)
                if (nowPlayingId != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_STATION_NAME, nowPlayingTitle)
                }
            }
            SourceType.IP_OD -> {
                entity = tracker.newEvent(AnalyticsEvent2.StandardEvent.PODCAST_ERROR)
                if (nowPlayingId != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_ID, nowPlayingId)
                }

                if (nowPlayingTitle != null) {
                    entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_TITLE, nowPlayingTitle)
                }
            }
            else -> {
                // Unsupported type - don't alter entity.
            }
        }

        if (entity != null) {
            if (errorMessage != null) {
                entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.ERROR_DESCRIPTION, errorMessage)
            }

            entity.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.AUDIO_ROOT, audioRoot)
            tracker.dispatch(entity)
        }
    }

    private fun onPreRollStarted(player: PlayerBinder<*>, tracker: AnalyticsTracker) {

    }

    private fun onPreRollStopped(player: PlayerBinder<*>, tracker: AnalyticsTracker) {

    }

    /**
     * Stores the router name at connect so the disconnect event later reports the same name.
     */
    private fun onCastSessionStart(player: PlayerBinder<*>, tracker: AnalyticsTracker) {
        castConnectionName = player.config.playerProviderRouter.name

        val event = tracker.newEvent(AnalyticsEvent2.StandardEvent.CHROMECAST_SESSION_START)
        if (castConnectionName != null) {
            event.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.CHROMECAST_CONNECTION_NAME, castConnectionName!!)
        }
        tracker.dispatch(event)
    }

    /**
     * A disconnect with no prior connect still emits an event, just without a connection name.
     * Clearing the name afterwards keeps it out of a later session's events.
     */
    private fun onCastSessionEnd(tracker: AnalyticsTracker) {
        val event = tracker.newEvent(AnalyticsEvent2.StandardEvent.CHROMECAST_SESSION_END)
        if (castConnectionName != null) {
            event.addPlaceholder(AnalyticsEvent2.StandardPlaceHolder.CHROMECAST_CONNECTION_NAME, castConnectionName!!)
        }
        tracker.dispatch(event)
        castConnectionName = null
    }

    /**
     * Routes each player event, passing the tracker, player and audioRoot through unchanged. Only
     * PLAYBACK, ERROR and the two cast connection events change state or emit anything; the
     * pre-roll handlers have empty bodies and every other event goes to noOp.
     */
    fun onPlayerEvent(evt: AudioEvent, analytics: AnalyticsTracker, player: PlayerBinder<*>, audioRoot: String) {
        when(evt.event) {
            AudioEvent.PlayerEvent.UNKNOWN -> {
                noOp()
            }
            AudioEvent.PlayerEvent.PLAYBACK -> {
                // Playback states drive all timing, so PAUSED and STOPPED must arrive through this
                // branch for durations and totals to be measured.
                dispatchPlaybackState(evt.playbackState, player, analytics, audioRoot)
            }
            AudioEvent.PlayerEvent.ERROR -> {
                reportError(player, evt.data, analytics, audioRoot)
            }
            AudioEvent.PlayerEvent.NEXT -> {
                noOp()
            }
            AudioEvent.PlayerEvent.PROGRESS -> {
                noOp()
            }
            AudioEvent.PlayerEvent.COMPLETE -> {
                noOp()
            }
            AudioEvent.PlayerEvent.PRE_ROLL_STARTED -> {
                onPreRollStarted(player, analytics)
            }
            AudioEvent.PlayerEvent.PRE_ROLL_STOPPED -> {
                onPreRollStopped(player, analytics)
            }
            AudioEvent.PlayerEvent.PREVIOUS -> {
                noOp()
            }
            AudioEvent.PlayerEvent.METADATA -> {
                noOp()
            }
            AudioEvent.PlayerEvent.UNMUTE -> {
                noOp()
            }
            AudioEvent.PlayerEvent.MUTE -> {
                noOp()
            }
            AudioEvent.PlayerEvent.PRE_ROLL_COMPLETE -> {
                noOp()
            }
            AudioEvent.PlayerEvent.CHROMECAST_HIJACK -> noOp()
            AudioEvent.PlayerEvent.CAST_DEVICES_PRESENT -> noOp()
            AudioEvent.PlayerEvent.NO_CAST_DEVICES_PRESENT -> noOp()
            AudioEvent.PlayerEvent.CAST_DEVICE_CONNECTED -> {
                onCastSessionStart(player, analytics)
            }

            AudioEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED -> {
                onCastSessionEnd(analytics)
            }

            AudioEvent.PlayerEvent.PRE_ROLL_PLAYING -> noOp()
            AudioEvent.PlayerEvent.PRE_ROLL_PAUSED -> noOp()

            AudioEvent.PlayerEvent.NEW_AUDIO_SESSION_ID -> {
                noOp()
            }
            AudioEvent.PlayerEvent.AD_STARTED, AudioEvent.PlayerEvent.AD_COMPLETE -> noOp()
        }
    }

}
