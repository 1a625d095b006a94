/*
 * Implements PlayerController<MediaRequest> as a player that does nothing and reports no media.
 * Every command is a no-op, each time and duration getter returns -1L, progress and speed return
 * 0, isPlaying, isReady and isConnected are false, the bearer is null, and the playback state is
 * UNKNOWN. PlayerProvider hands it out when no real player is available.
 */
package app.playerconfig

import app.media.AudioEvent
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlayerController
import app.media.PlayerEventListener

class NullPlayer : PlayerController<MediaRequest> {
    override val bearer: MediaRequest?
        get() = null

    override fun addStateListener(listener: PlayerEventListener) {}

    override fun pause() {}

    override fun prepare() {}

    override fun removeStateListener(listener: PlayerEventListener) {}

    override fun reset() {}

    override fun seekTo2(positionMs: Long) {}

    override fun setMute(mute: Boolean) {}

    override val bufferedDurationMs: Long
        get() = -1L

    override fun stop() {}

    override fun disconnect2() {}

    override val durationMs: Long
        get() = -1L

    override val bufferProgress: Int
        get() = 0

    override val isPlaying: Boolean
        get() = false

    override fun connect() {}

    override fun isConnected(): Boolean = false

    /**
     * Ignores the request entirely, so no listener added earlier ever receives an event.
     */
    override fun play(bearer: MediaRequest, source: PlayableSource, service: MediaService, startPosition: Long) {}

    /**
     * UNKNOWN rather than STOPPED, so callers cannot read this as a stopped player.
     */
    override val playbackState: AudioEvent.PlaybackState
        get() = AudioEvent.PlaybackState.UNKNOWN

    override val playbackSpeed: Float
        get() = 0f

    override fun isReady(): Boolean = false

    override val positionMs: Long
        get() = -1L

    override val startTimeMs: Long
        get() = -1L

}
