package app.media

interface PlayableSource {
    fun getId(): String
    fun getType(): SourceType
    val isAvailable: Boolean
    fun hasFailed(): Boolean
    fun setFailed(failed: Boolean)
    fun setFailedState(failed: Boolean)
    fun play(service: MediaService, playbackController: PlaybackController, station2: NotificationData? = null)
    fun setLoading(loading: Boolean)
    val isResolving: Boolean
}
