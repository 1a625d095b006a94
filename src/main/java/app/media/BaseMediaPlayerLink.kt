package app.media

abstract class BaseMediaPlayerLink<PConfig : RetryConfig, BearerType : PlaybackBearer>
    : BearerPlayer<BearerType> {

    /** Frees the player; a reset of the route does the same. */
    abstract fun release()

    /**
     * A reset and a release do the same thing here.
     */
    override fun reset() = release()

    /**
     * Removing a listener does nothing at this level.
     */
    override fun removeStateListener(listener: PlayerEventListener) {}
}
