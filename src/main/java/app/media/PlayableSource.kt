/*
 * One playable source of a service, tracking its availability, failure and loading; setFailedState
 * simply calls setFailed.
 */
package app.media

interface PlayableSource {
    val id: String?
    val type: SourceType
    val isAvailable: Boolean
    fun hasFailed(): Boolean
    fun setFailed(failed: Boolean)
    fun setFailedState(failed: Boolean) = setFailed(failed)
    fun play(service: MediaService, playbackController: PlaybackController, station2: NotificationData? = null)
    fun setLoading(loading: Boolean)
    val canPause: Boolean
}
