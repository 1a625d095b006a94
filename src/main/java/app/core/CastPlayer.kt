package app.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaItemStatus
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import app.ids.AppBootstrap
import app.media.AudioEvent
import app.media.BasePlayerController
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlayerEventListener
import app.media.SourceType
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import logging.logDebug
import logging.logInfo

/**
 * The cast player provider: the media route buttons of the screens look for the Cast devices of [config]'s
 * receiver app, through the media router. Made by the startup once the startup feed names a cast application.
 * As the player router's cast route it tells when devices come and go and when one is chosen (connected), and
 * plays the bearer's stream on the chosen device by the media router's remote playback requests.
 */
class CastPlayer(val config: CastConfig) : BasePlayerController<CastConfig, MediaRequest>() {

    private val buttons = ArrayList<WeakReference<MediaRouteButton>>()
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()

    val routeSelector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(config.controlCategory)
        .build()

    /** The media router, taken on the main thread when first used */
    private val router by lazy { MediaRouter.getInstance(AppBootstrap.state!!.context) }

    /** The chosen Cast device */
    private var connectedRoute: MediaRouter.RouteInfo? = null
    private var sourceType = SourceType.UNKNOWN
    private var state = AudioEvent.PlaybackState.STOPPED
    private var position = 0L

    override var bearer: MediaRequest? = null
        private set

    private val routeCallback = object : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) = devicesChanged()
        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) = devicesChanged()
        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) = devicesChanged()

        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            if (!route.matchesSelector(routeSelector)) return
            logInfo(this@CastPlayer, "connected to ${route.name}")
            connectedRoute = route
            notify(AudioEvent.PlayerEvent.CAST_DEVICE_CONNECTED)
        }

        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            if (route != connectedRoute) return
            logInfo(this@CastPlayer, "disconnected from ${route.name}")
            connectedRoute = null
            state = AudioEvent.PlaybackState.STOPPED
            notify(AudioEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED)
        }
    }

    private fun devicesChanged() {
        notify(if (isReady()) AudioEvent.PlayerEvent.CAST_DEVICES_PRESENT else AudioEvent.PlayerEvent.NO_CAST_DEVICES_PRESENT)
    }

    private fun notify(event: AudioEvent.PlayerEvent) {
        val evt = AudioEvent(this, event, state, sourceType)
        listeners.forEach { it.playerEventReceived(evt) }
    }

    /** Shows [button] the Cast devices; it stays known until its screen is gone. */
    fun addMediaRouterButton(button: MediaRouteButton) {
        logDebug(this, "addMediaRouterButton")
        button.routeSelector = routeSelector
        if (buttons.none { it.get() === button }) buttons.add(WeakReference(button))
    }

    /** Points the live buttons at the devices again and forgets the buttons of closed screens. */
    fun refresh() {
        buttons.removeAll { it.get() == null }
        buttons.forEach { it.get()?.routeSelector = routeSelector }
    }

    /** Brings the buttons back after the app returns to its home screen. */
    fun restore() {
        refresh()
    }

    override fun requestCastDevices() {
        router.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
    }

    override fun connect() = requestCastDevices()

    override fun disconnect2() {
        if (connectedRoute != null) router.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED)
    }

    override fun isConnected(): Boolean = connectedRoute != null

    /** A Cast device of the receiver app is on the network */
    override fun isReady(): Boolean = router.isRouteAvailable(routeSelector, 0)

    override fun getNotifierState(): MediaRouter.RouteInfo? = connectedRoute

    override fun play(bearer: MediaRequest, source: PlayableSource, service: MediaService, startPosition: Long) {
        this.bearer = bearer
        sourceType = source.type
        val play = Intent(MediaControlIntent.ACTION_PLAY).addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .setDataAndType(Uri.parse(bearer.mediaUrl), bearer.mimeType)
            .putExtra(MediaControlIntent.EXTRA_ITEM_CONTENT_POSITION, startPosition)
        report(AudioEvent.PlaybackState.BUFFERING)
        send(play)
    }

    /** Sends [action] to the device; its answer's item status is the state the player reports */
    private fun send(action: Intent) {
        val route = connectedRoute ?: return
        route.sendControlRequest(action.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK), object : MediaRouter.ControlRequestCallback() {
            override fun onResult(data: Bundle?) {
                val status = data?.getBundle(MediaControlIntent.EXTRA_ITEM_STATUS)?.let { MediaItemStatus.fromBundle(it) } ?: return
                position = status.contentPosition
                report(when (status.playbackState) {
                    MediaItemStatus.PLAYBACK_STATE_PLAYING -> AudioEvent.PlaybackState.PLAYING
                    MediaItemStatus.PLAYBACK_STATE_PAUSED -> AudioEvent.PlaybackState.PAUSED
                    MediaItemStatus.PLAYBACK_STATE_PENDING, MediaItemStatus.PLAYBACK_STATE_BUFFERING -> AudioEvent.PlaybackState.BUFFERING
                    else -> AudioEvent.PlaybackState.STOPPED
                })
            }

            override fun onError(error: String?, data: Bundle?) {
                logInfo(this@CastPlayer, "the device refused ${action.action}: $error")
                state = AudioEvent.PlaybackState.STOPPED
                val evt = AudioEvent(this@CastPlayer, AudioEvent.PlayerEvent.ERROR, state, sourceType, data)
                listeners.forEach { it.playerEventReceived(evt) }
            }
        })
    }

    private fun report(newState: AudioEvent.PlaybackState) {
        state = newState
        notify(AudioEvent.PlayerEvent.PLAYBACK)
    }

    override fun prepare() = send(Intent(MediaControlIntent.ACTION_RESUME))

    override fun pause() = send(Intent(MediaControlIntent.ACTION_PAUSE))

    override fun stop() = send(Intent(MediaControlIntent.ACTION_STOP))

    /** The device plays the stream it is sent from the position it is sent with */
    override fun seekTo2(millis: Long) {}

    override fun setMute(isMuted: Boolean) {
        connectedRoute?.let { it.requestSetVolume(if (isMuted) 0 else it.volumeMax) }
    }

    override fun reset() {
        stop()
        bearer = null
    }

    override val playbackState: AudioEvent.PlaybackState get() = state
    override val isPlaying: Boolean get() = state == AudioEvent.PlaybackState.PLAYING
    override val startTimeMs: Long get() = 0
    override val durationMs: Long get() = -1
    override val positionMs: Long get() = position
    override val bufferedDurationMs: Long get() = 0
    override val bufferProgress: Int get() = 0
    override val playbackSpeed: Float get() = 1f

    override fun addStateListener(listener: PlayerEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeStateListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }
}
