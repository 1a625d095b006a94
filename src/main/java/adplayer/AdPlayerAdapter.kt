/*
 * The player is built lazily: the first prepareBearer or playBearer call creates the
 * SimpleExoPlayer, attaches it to the view and registers this class as its listener. Later loads
 * reuse that player until release drops it. Until a player exists, the read-only properties return
 * defaults: -1 for times, 0 for buffer and volume, and STOPPED for state. ExoPlayer callbacks
 * become AudioEvents for each registered listener. The lifecycle host given to setLifeCycleManager
 * drives pause and release from the activity whose window holds this view.
 */
package adplayer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.media.AudioEvent
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackErrorCode
import app.media.PlayerEventListener
import app.media.SourceType
import app.player.PlayerEngine
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import lifecycle.LifecycleCallbacks
import lifecycle.LifecycleHost
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The video view [playback.PlayerFactory] makes: an ExoPlayer [PlayerView] that plays the [MediaRequest] the video
 * view hands it and reports its state as [AudioEvent]s; it pauses with its activity and lets go of the player when
 * the activity goes (through the lifecycle manager it is given).
 */
class AdPlayerAdapter(context: Context) : PlayerEngine<MediaRequest>(context), Player.Listener, LifecycleCallbacks {

    /**
     * Fills the whole engine view; the same view is kept across players, and only its player is
     * swapped.
     */
    private val playerView = PlayerView(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered.
     */
    private val eventListeners = CopyOnWriteArrayList<PlayerEventListener>()
    private var lifecycleManager: LifecycleHost? = null
    private var source: PlayableSource? = null

    override var bearer: MediaRequest? = null
        private set

    /**
     * Unregisters from any earlier host first, so callbacks come from one host only.
     */
    fun setLifeCycleManager(manager: LifecycleHost) {
        lifecycleManager?.removeLifecycleCallbacks(this)
        lifecycleManager = manager
        manager.addLifecycleCallbacks(this)
    }

    override val audioSessionId: Int? get() = exoPlayer?.audioSessionId
    override val positionMs: Long get() = exoPlayer?.currentPosition ?: -1
    /**
     * ExoPlayer positions start at zero, so any existing player reports 0.
     */
    override val startTimeMs: Long get() = if (exoPlayer != null) 0 else -1
    /**
     * An unknown duration (C.TIME_UNSET) is reported as -1.
     */
    override val durationMs: Long get() = exoPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: -1
    override val bufferedDurationMs: Long get() = exoPlayer?.totalBufferedDuration ?: 0
    override val bufferProgress: Int get() = exoPlayer?.bufferedPercentage ?: 0
    override val playbackSpeed: Float get() = exoPlayer?.playbackParameters?.speed ?: 1f
    override val volume: Float get() = exoPlayer?.volume ?: 0f

    override val playbackState: AudioEvent.PlaybackState
        get() {
            val p = exoPlayer ?: return AudioEvent.PlaybackState.STOPPED
            // playWhenReady is checked first, so a paused player reads PAUSED even while
            // buffering; IDLE and ENDED with playWhenReady set read STOPPED.
            return when {
                !p.playWhenReady -> AudioEvent.PlaybackState.PAUSED
                p.playbackState == Player.STATE_READY -> AudioEvent.PlaybackState.PLAYING
                p.playbackState == Player.STATE_BUFFERING -> AudioEvent.PlaybackState.BUFFERING
                else -> AudioEvent.PlaybackState.STOPPED
            }
        }

    override fun prepareBearer(bearer: MediaRequest, source: PlayableSource, service: MediaService, startPositionMs: Long) =
        load(bearer, source, startPositionMs, false)

    override fun playBearer(bearer: MediaRequest, source: PlayableSource, service: MediaService, startPositionMs: Long) =
        load(bearer, source, startPositionMs, true)

    /**
     * Does nothing when the request has no media url; bearer and source keep their earlier values.
     */
    private fun load(bearer: MediaRequest, source: PlayableSource, startPositionMs: Long, playWhenReady: Boolean) {
        val url = bearer.mediaUrl ?: return
        this.bearer = bearer
        this.source = source
        val player = exoPlayer ?: SimpleExoPlayer.Builder(context).build().also {
            it.addListener(this)
            playerView.player = it
            exoPlayer = it
        }
        val item = MediaItem.Builder().setUri(url).setMimeType(bearer.mimeType).build()
        // A start of 0 or less uses the item's default start position.
        if (startPositionMs > 0) player.setMediaItem(item, startPositionMs) else player.setMediaItem(item)
        player.playWhenReady = playWhenReady
        // A load that only prepares stays paused once ready, because playWhenReady was set false
        // before prepare.
        player.prepare()
    }

    override fun play() {
        exoPlayer?.play()
    }

    override fun pause() {
        exoPlayer?.pause()
    }

    override fun stop() {
        exoPlayer?.stop()
    }

    override fun seekTo(positionMs: Long) {
        exoPlayer?.seekTo(positionMs)
    }

    override fun setMute(mute: Boolean) {
        // Unmuting sets full volume, 1, and not whatever volume was set before muting.
        exoPlayer?.volume = if (mute) 0f else 1f
    }

    override fun setPlaybackSpeed(speed: Float) {
        exoPlayer?.setPlaybackParameters(PlaybackParameters(speed))
    }

    /**
     * Keeps the player, so the next load reuses it; only release lets it go.
     */
    override fun unload() {
        exoPlayer?.stop()
        exoPlayer?.clearMediaItems()
        bearer = null
    }

    /**
     * Afterwards the properties return their defaults again, and a later load builds a new player.
     */
    override fun release() {
        lifecycleManager?.removeLifecycleCallbacks(this)
        lifecycleManager = null
        playerView.player = null
        exoPlayer?.removeListener(this)
        exoPlayer?.release()
        exoPlayer = null
        bearer = null
    }

    override fun addAnalyticsListener(listener: PlayerEventListener) {
        // A listener that is already present is not added twice, so each event reaches it once.
        if (!eventListeners.contains(listener)) eventListeners.add(listener)
    }

    override fun removeAnalyticsListener(listener: PlayerEventListener) {
        eventListeners.remove(listener)
    }

    private fun send(event: AudioEvent.PlayerEvent, data: Bundle? = null) {
        // State is read at sending time, e.g. after onPlayWhenReadyChanged(false) listeners see
        // PAUSED.
        val e = AudioEvent(this, event, playbackState, source?.type ?: SourceType.UNKNOWN, data)
        eventListeners.forEach { it.playerEventReceived(e) }
    }

    override fun onPlaybackStateChanged(state: Int) {
        send(AudioEvent.PlayerEvent.PLAYBACK)
        // Every state change sends PLAYBACK, and reaching ENDED also sends COMPLETE after it.
        if (state == Player.STATE_ENDED) send(AudioEvent.PlayerEvent.COMPLETE)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        send(AudioEvent.PlayerEvent.PLAYBACK)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Errors carry the generic playback error code and the exception's message under fixed
        // bundle keys.
        send(AudioEvent.PlayerEvent.ERROR, Bundle().apply {
            putInt("error_code", PlaybackErrorCode.PLAYBACK_ERROR.value)
            putString("error_message", error.message)
        })
    }

    // The activity showing this view pauses it, and when that activity goes the player goes with it.
    private fun isShownIn(activity: Activity) = activity.window?.decorView === rootView

    override fun onActivityPaused(activity: Activity) {
        if (isShownIn(activity)) pause()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // release also removes these callbacks from the host.
        if (isShownIn(activity)) release()
    }
}
