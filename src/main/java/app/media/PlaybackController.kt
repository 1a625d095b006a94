package app.media

/**
 * Queue-level counterpart of BearerPlayer. Besides transport controls, it owns the service queue
 * and the state, progress and queue listeners.
 */
interface PlaybackController {
    /**
     * [getProgressProvider] }
     *
     *
     * Gets the [PlaybackProgressSource] associated with this controller
     *
     * @return Provider
     */
    val progressProvider: PlaybackProgressSource

    /**
     * [playService] }
     *
     *
     * Starts playback
     *
     * @param mediaService Service to be played
     * @param source       Source to be payed
     */
    fun playService(mediaService: MediaService, source: PlayableSource)

    /**
     * [prepareService] }
     *
     *
     * Prepares playback
     *
     * @param mediaService Service to be played
     * @param source       Source to be payed
     */
    fun prepareService(mediaService: MediaService, source: PlayableSource)

    /**
     * [seekTo] }
     *
     *
     * Seeks to a new position in current playback
     *
     * @param progress Time in milliseconds to seek to
     */
    fun seekTo(progress: Long)

    /**
     * [pause] }
     *
     *
     * Pauses playback
     */
    fun pause()
    /**
     * Stops playback without releasing resources. Use release for that.
     */
    fun stop()

    /**
     * [release] }
     *
     *
     * Releases all resources
     */
    fun release()

    /**
     * [getPlaybackState] }
     *
     * @return The current state of playback
     *
     */
    val playbackState: AudioEvent.PlaybackState?

    val startTimeMs: Long

    /**
     * Duration in milliseconds. Together with positionMs it is the basis for progress.
     */
    val durationMs: Long

    /**
     * [getServicePosition] }
     *
     * @return The current position in the item playing
     */
    fun getServicePosition(service: MediaService?): Long

    /**
     * [getProgress] }
     *
     * @return The current playback progress (as a percentage of duration elapsed)
     *
     * @see .getPositionMs
     * @see .getDurationMs
     */
    val progress: Int

    /**
     * [getBufferedDurationMs] }
     *
     * @return The length of buffer that is ready for immediate playback
     * (not the length of the audio item currently buffered)
     */
    val bufferedDurationMs: Long

    /**
     * [getBufferProgress] }
     *
     * @return The percentage of the currently buffered duration
     *
     * @see .getBufferedDurationMs
     */
    val bufferProgress: Int

    /**
     * [getCurrentService] }
     *
     * @return The queue item currently being played
     */
    val currentService: MediaService?

    /**
     * [getCurrentSource] }
     *
     * @return The source currently being played
     */
    val currentSource: PlayableSource?

    /**
     * [getCurrentBearer] }
     *
     * @return The playback bearer being played
     */
    val currentBearer: PlaybackBearer?
    fun hasNext(): Boolean
    fun hasPrevious(): Boolean
    /**
     * Marked operator to follow the iterator naming convention. It returns nothing and moves to
     * the following queue item.
     */
    operator fun next()
    fun previous()
    fun play()
    fun addProgressListener(listener: NotificationData)
    fun addStateListener(listener: PlayerEventListener)
    fun removeStateListener(listener: PlayerEventListener)
    fun addQueueListener(listener: SourceListener)
    fun removeQueueListener(listener: SourceListener)
    fun setMute(isMuted: Boolean)

    /**
     * [reset] }
     *
     *
     * Clears the broadcaster window and releases the playback engine
     */
    fun reset()
    /**
     * startFrom is an index into the given list.
     */
    fun setQueue(currentQueue: List<MediaService>, startFrom: Int)
    fun playQueue(queue: List<MediaService>, startFrom: Int)
    fun clearQueue()
    fun prepare()
    val positionMs: Long
}
