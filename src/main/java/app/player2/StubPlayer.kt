/*
 * A player link that never plays anything. Every query returns a fixed value: null bearer, UNKNOWN
 * state, -1 for times, 0 buffer progress, speed 1.0 and not playing. Every command is a no-op, so
 * the one thing that changes is the stored config.
 */
package app.player2

import app.media.AudioEvent
import app.media.BaseMediaPlayerLink
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlayerEventListener

@Suppress("UNCHECKED_CAST")
class StubPlayer(private var config: PlayerConfig) :
    BaseMediaPlayerLink<PlayerConfig, MediaRequest>() {
    override val bearer: MediaRequest?
        get() = null
    override val playbackState: AudioEvent.PlaybackState
        get() = AudioEvent.PlaybackState.UNKNOWN
    /**
     * All four time values report -1, which no real duration or position of 0 or more can match.
     */
    override val bufferedDurationMs: Long
        get() = -1
    override val durationMs: Long
        get() = -1
    override val positionMs: Long
        get() = -1
    override val startTimeMs: Long
        get() = -1
    override val bufferProgress: Int
        get() = 0
    override val playbackSpeed: Float
        get() = 1.0f

    override fun seekTo2(positionMs: Long) {}
    override val isPlaying: Boolean get() {
       return false
    }

    override fun prepare() {}

    /**
     * Ignores every argument, so state stays UNKNOWN and isPlaying stays false after the call.
     */
    override fun play(
        bearer: MediaRequest,
        source: PlayableSource,
        service: MediaService,
        startPositionMs: Long
    ) {
    }

    override fun pause() {}

    override fun stop() {}

    override fun setMute(mute: Boolean) {}

    override fun release() {}

    /**
     * The listener is not kept, so it never receives an event.
     */
    override fun addStateListener(listener: PlayerEventListener) {

    }

    /**
     * Replaces the config passed to the constructor.
     */
    fun setConfig(config: PlayerConfig) {
        this.config = config
    }
}
