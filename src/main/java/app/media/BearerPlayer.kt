package app.media

/**
 * [BearerPlayer] }
 *
 *
 * Representation of a player that controls playback of a [PlaybackBearer]
 */
interface BearerPlayer<BearerType : PlaybackBearer?> {
    /**
     * [prepare] }
     *
     *
     * Readies the playback bearer ([PlaybackBearer] for playback
     *
     */
    fun prepare()

    /**
     * [play] }
     *
     *
     * Readies the playback bearer ([PlaybackBearer] for playback
     *
     * @param bearer        The bearer being played
     * @param service       The media service being played
     * @param startPosition The time to begin playback at
     */
    fun play(bearer: BearerType, source: PlayableSource, service: MediaService, startPosition: Long)

    /**
     * [seekTo2] }
     *
     *
     * Seeks to a new position in current playback
     *
     * @param millis Time in milliseconds to seek to
     */
    fun seekTo2(millis: Long)

    /**
     * [pause] }
     *
     *
     * Pauses playback
     */
    fun pause()

    /**
     * [stop] }
     *
     *
     * Stops playback
     */
    fun stop()

    /**
     * [playbackState] }
     *
     * @return The current player state
     */
    val playbackState: AudioEvent.PlaybackState?

    /**
     * [getStartTimeMs] }
     *
     * @return The time in milliseconds that playback starts at
     */
    val startTimeMs: Long

    /**
     * [getDurationMs] }
     *
     * @return The time in milliseconds that playback ends at
     */
    val durationMs: Long

    /**
     * [isPlaying] }
     *
     * @return true if playback is active, otherwise false
     */
    val isPlaying: Boolean

    /**
     * [getPositionMs] }
     *
     * @return The current player position in milliseconds
     */
    val positionMs: Long

    /**
     * [getBufferedDurationMs] }
     *
     * @return The length of buffer that is ready for immediate playback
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
     * [getPlaybackSpeed] }
     *
     * @return The current playback rate
     */
    val playbackSpeed: Float

    /**
     * [getBearer] }
     *
     * @return The playback bearer being played
     */
    val bearer: BearerType?

    /**
     * [addStateListener] }
     *
     * @param listener The listener to register
     */
    fun addStateListener(listener: PlayerEventListener)

    /**
     * [removeStateListener] }
     *
     * @param listener The listener to remove
     */
    fun removeStateListener(listener: PlayerEventListener)

    /**
     * [setMute] }
     *
     * @param isMuted The new mute setting
     */
    fun setMute(isMuted: Boolean)

    /**
     * Resets the player. The interface sets no order between this and stop or prepare, so callers
     * should not rely on bearer or playbackState keeping their values afterwards.
     */
    fun reset()
}
