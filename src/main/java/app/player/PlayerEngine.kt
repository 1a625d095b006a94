package app.player

import android.content.Context
import app.media.AudioEvent
import app.media.MediaService
import app.media.PlaybackBearer
import app.media.PlayableSource
import app.media.PlayerEventListener
import mediaplayer.PlayerComponent

/**
 * The view a video player provider makes for [com.renvolia.framework.videoplayer.AIMVideoView]: it plays the
 * bearer it is handed and reports its state to the analytics listeners as [AudioEvent]s.
 */
abstract class PlayerEngine<B : PlaybackBearer>(context: Context) : PlayerComponent(context) {
    abstract val bearer: B?
    abstract val audioSessionId: Int?
    abstract val positionMs: Long
    abstract val startTimeMs: Long
    abstract val durationMs: Long
    abstract val bufferedDurationMs: Long
    abstract val bufferProgress: Int
    abstract val playbackSpeed: Float
    abstract val volume: Float
    abstract val playbackState: AudioEvent.PlaybackState

    /** Loads [bearer] at [startPositionMs] (-1: from the start) without starting it. */
    abstract fun prepareBearer(bearer: B, source: PlayableSource, service: MediaService, startPositionMs: Long)

    /** Loads [bearer] at [startPositionMs] (-1: from the start) and starts it. */
    abstract fun playBearer(bearer: B, source: PlayableSource, service: MediaService, startPositionMs: Long)

    abstract fun play()
    abstract fun pause()
    abstract fun stop()
    abstract fun seekTo(positionMs: Long)
    abstract fun setMute(mute: Boolean)
    abstract fun setPlaybackSpeed(speed: Float)

    /** Stops and drops what is loaded; the engine can load again. */
    abstract fun unload()

    /** Lets go of the player for good. */
    abstract fun release()

    abstract fun addAnalyticsListener(listener: PlayerEventListener)
    abstract fun removeAnalyticsListener(listener: PlayerEventListener)
}
