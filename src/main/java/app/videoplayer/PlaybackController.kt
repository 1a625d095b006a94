/*
 * Extends PlayerControls with audio session, speed, volume, route, seeking and position-saving
 * members, and maps two inherited calls onto its own methods.
 */
package app.videoplayer

import app.media.MediaService
import app.media.PlayableSource
import app.media.ResolvableSource
import app.playback.PlayerControls

interface PlaybackController : PlayerControls {
    val audioSessionId: Int?
    val playbackSpeed: Float
    val volume: Float
    val audioRoute: String

    fun seekForward()
    fun releasePlayer()
    fun setPlaybackSpeed(speed: Float)
    fun saveCurrentPosition(position: Long)
    fun loadService(service: MediaService, source: PlayableSource)
    fun resolveAndPlay(service: MediaService)
    fun savePlaybackPosition(source: ResolvableSource, positionMs: Long)

    /**
     * prepareService forwards to loadService, so an implementation only needs to write loadService
     * to cover both.
     */
    override fun prepareService(mediaService: MediaService, source: PlayableSource) = loadService(mediaService, source)
    /**
     * Resetting the controller releases its player through releasePlayer.
     */
    override fun reset() = releasePlayer()
}
