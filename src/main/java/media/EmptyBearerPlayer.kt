/*
 * Stands in as a player that can play nothing. Its state getters report a stopped, empty player,
 * and its controls do nothing. play only answers with an ERROR event to the registered listeners.
 */
package media

import android.os.Bundle
import app.media.AudioEvent
import app.media.BearerPlayer
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackBearer
import app.media.PlaybackErrorCode
import app.media.PlayerEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The idle route: stands in while no player takes the bearer. It stays stopped, and a bearer
 * handed to it to play is reported to its listeners as a playback error (no player for it).
 */
class EmptyBearerPlayer : BearerPlayer<PlaybackBearer?> {

    /**
     * The list is copy-on-write, so a listener may add or remove listeners while play walks the
     * list.
     */
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()

    override fun prepare() {}

    override fun play(bearer: PlaybackBearer?, source: PlayableSource, service: MediaService, startPosition: Long) {
        // The error bundle names the bearer it was handed. A null bearer reads as "No player for
        // null".
        val data = Bundle().apply {
            putInt("error_code", PlaybackErrorCode.PLAYBACK_ERROR.value)
            putString("error_message", "No player for $bearer")
        }
        listeners.forEach {
            // Each listener gets the same event: ERROR in state STOPPED, with the source's type
            // and the bundle.
            it.playerEventReceived(AudioEvent(this, AudioEvent.PlayerEvent.ERROR, AudioEvent.PlaybackState.STOPPED, source.type, data))
        }
    }

    override fun seekTo2(millis: Long) {}

    override fun pause() {}

    override fun stop() {}

    override val playbackState: AudioEvent.PlaybackState get() = AudioEvent.PlaybackState.STOPPED
    override val startTimeMs: Long get() = 0
    override val durationMs: Long get() = 0
    override val isPlaying: Boolean get() = false
    override val positionMs: Long get() = 0
    override val bufferedDurationMs: Long get() = 0
    override val bufferProgress: Int get() = 0
    override val playbackSpeed: Float get() = 1f
    override val bearer: PlaybackBearer? get() = null

    override fun addStateListener(listener: PlayerEventListener) {
        // Adding a listener twice keeps one entry, so it hears each error once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeStateListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }

    override fun setMute(isMuted: Boolean) {}

    override fun reset() {
        // Reset drops all listeners, so later play calls reach no one until listeners are added
        // again.
        listeners.clear()
    }
}
