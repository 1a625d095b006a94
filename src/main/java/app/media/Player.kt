/*
 * Contract for a playback engine that can start, pause, stop and release playback and report
 * whether it is active and ready. It produces a bearer for a service and source via createBearer,
 * which may return null, and builds a matching BearerPlayer from a bearer via createPlayer.
 */
package app.media

import android.content.Context

interface Player {
    fun reset()

    fun play(
            bearer: PlaybackBearer,
            source: PlayableSource,
            service: MediaService,
            startPosition: Long
    )

    fun stop()

    val playbackSpeed: Float

    fun addListener(listener: PlayerSwitchListener)

    fun removeListener(listener: PlayerSwitchListener)

    /**
     * Passing null is allowed by the signature.
     */
    fun setObserver(controller: BasePlayerController<*, MediaRequest>?)

    fun pause()

    fun release()

    val name: String?

    fun getDescription(context: Context): String?

    val bearerPlayer: BearerPlayer<*>

    val isActive: Boolean

    fun setStateListener(listener: PlayerEventListener)
    val isReady: Boolean

    fun createBearer(context: Context, service: MediaService, source: PlayableSource): PlaybackBearer?

    fun createPlayer(stream: PlaybackBearer): BearerPlayer<*>
}
