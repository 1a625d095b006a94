package app.playback

import app.media.MediaService
import app.media.NotificationData
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.PlayerEventListener
import app.media.SourceListener

/**
 * A player under the video side's names; the [PlaybackController] calls the rest of the app makes on a player are
 * handed to them, so the progress provider, the media session and the sources can drive it like the audio player.
 */
interface PlayerControls : PlaybackController {
    override fun play()
    override fun pause()
    override fun stop()

    fun addAnalyticsListener(listener: PlayerEventListener)
    fun removeAnalyticsListener(listener: PlayerEventListener)
    fun playServices(services: List<MediaService>, startIndex: Int)
    fun setServices(services: List<MediaService>, startIndex: Int)
    fun getServiceStartTimeMs(service: MediaService): Long

    /** Plays [service] from [source]; the source calls it once it is resolved. */
    fun playWithSource(service: MediaService, source: PlayableSource) {}

    /**
     * Playing a service routes to playWithSource, whose default does nothing.
     */
    override fun playService(mediaService: MediaService, source: PlayableSource) = playWithSource(mediaService, source)
    override fun prepareService(mediaService: MediaService, source: PlayableSource) {}
    /**
     * A null service gives -1. Otherwise the reported position is the service's start time in
     * milliseconds.
     */
    override fun getServicePosition(service: MediaService?): Long = service?.let { getServiceStartTimeMs(it) } ?: -1L
    override fun addStateListener(listener: PlayerEventListener) = addAnalyticsListener(listener)
    override fun removeStateListener(listener: PlayerEventListener) = removeAnalyticsListener(listener)
    /**
     * Progress listeners, queue listeners and prepare are accepted and ignored.
     */
    override fun addProgressListener(listener: NotificationData) {}
    override fun addQueueListener(listener: SourceListener) {}
    override fun removeQueueListener(listener: SourceListener) {}
    /**
     * Queue calls map onto the service list, keeping the same start index.
     */
    override fun setQueue(currentQueue: List<MediaService>, startFrom: Int) = setServices(currentQueue, startFrom)
    override fun playQueue(queue: List<MediaService>, startFrom: Int) = playServices(queue, startFrom)
    /**
     * Clearing the queue stops playback.
     */
    override fun clearQueue() = stop()
    override fun prepare() {}
}
