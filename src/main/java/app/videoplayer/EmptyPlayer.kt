/*
 * Implements PlayerControls as a player that does nothing: each control method returns without
 * effect, and queries report no bearer, service or source. Duration, position and start times read
 * -1, buffered duration and progress values read 0, the state reads UNKNOWN, and hasNext and
 * hasPrevious are false. The class is open, so a subclass can override just the members it needs
 * and inherit inert behaviour for the rest.
 */
package app.videoplayer

import app.playback.PlayerControls
import app.media.AudioEvent
import app.media.MediaService
import app.media.PlaybackBearer
import app.media.PlaybackProgressSource
import app.media.PlayableSource
import app.media.PlayerEventListener
import player.core.ProgressProvider

open class EmptyPlayer : PlayerControls {
    override val currentBearer: PlaybackBearer?
        get() = null
    override val durationMs: Long
        get() = -1L
    override val positionMs: Long
        get() = -1L

    override val startTimeMs: Long
        get() = -1L

    override val progress: Int
        get() = 0

    override val bufferProgress: Int
        get() = 0

    override val bufferedDurationMs: Long
        get() = 0L

    override val currentService: MediaService?
        get() = null

    override val currentSource: PlayableSource?
        get() = null

    override val playbackState: AudioEvent.PlaybackState
        get() = AudioEvent.PlaybackState.UNKNOWN

    override fun seekTo(positionMs: Long) {
        // Do nothing
    }

    /**
     * Listeners are neither stored nor called, so they never receive events, and removing one has
     * nothing to undo.
     */
    override fun addAnalyticsListener(listener: PlayerEventListener) {
    }

    override fun removeAnalyticsListener(listener: PlayerEventListener) {
    }

    override fun release() {
    }

    override fun play() {
    }

    override fun pause() {
    }

    override fun stop() {
    }

    override fun next() {
    }

    override fun previous() {
    }

    override fun playServices(
        services: List<MediaService>,
        startIndex: Int,
    ) {
    }

    override fun setServices(
        services: List<MediaService>,
        startIndex: Int,
    ) {
    }

    override fun getServiceStartTimeMs(service: MediaService): Long {
        return -1L
    }

    /**
     * A new ProgressProvider wrapping this player is built on every read, so two reads never
     * return the same instance.
     */
    override val progressProvider: PlaybackProgressSource
        get() = ProgressProvider(this)

    override fun hasNext(): Boolean = false
    override fun hasPrevious(): Boolean = false

    override fun reset() {
    }

    override fun setMute(mute: Boolean) {
    }
}
