/*
 * Player link for ResolvedMedia bearers whose controls are all empty. Each query returns a
 * constant: no bearer, never playing, buffer progress 0, speed 1.0 and an UNKNOWN playback state,
 * so callers always see an idle player.
 */
package playback.settings

import app.media.AudioEvent
import app.media.BaseMediaPlayerLink
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlayerEventListener
import app.media.ResolvedMedia

class StubPlayer(private var config: PlayerSettings):BaseMediaPlayerLink<PlayerSettings, ResolvedMedia>() {
    override fun prepare() {
    }

    override fun seekTo2(timeMs: Long) {
    }

    override fun addStateListener(listener: PlayerEventListener) {
    }

    override val isPlaying: Boolean
        get() = false
    override val bearer: ResolvedMedia?
        get() = null

    /**
     * The media, source, service and seek time are discarded, and no state changes after this
     * call.
     */
    override fun play(
        bearer: ResolvedMedia,
        source: PlayableSource,
        service: MediaService,
        seekTime: Long
    ) {
    }

    override val bufferProgress: Int
        get() = 0
    /**
     * The -1 sentinel stands for an unknown buffered duration and is also returned for duration,
     * position and start time.
     */
    override val bufferedDurationMs: Long
        get() = -1L
    override val durationMs: Long
        get() = -1L
    override val playbackSpeed: Float
        get() = 1.0f
    override val playbackState: AudioEvent.PlaybackState
        get() = AudioEvent.PlaybackState.UNKNOWN
    override val positionMs: Long
        get() = -1L
    override val startTimeMs: Long
        get() = -1L

    override fun pause() {
    }

    override fun setMute(mute: Boolean) {
    }

    override fun stop() {
    }

    override fun release() {
    }
}
