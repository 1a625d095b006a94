/*
 * Keeps one current route among an IP, a local and a cast player provider, with an idle empty
 * player as fallback. Callers get a bearer from createBearer and pass it to play, which maps it to
 * a route through createPlayer, stops the old route and delegates. Cast connect and disconnect
 * events re-route the current bearer and go to route listeners, while other events go to player
 * event listeners.
 */
package app.playback2

import android.content.Context
import app.media.AudioEvent
import app.media.BaseMediaPlayerLink
import app.media.BasePlayerController
import app.media.BearerPlayer
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlaybackBearer
import app.media.PlayableSource
import app.media.Player
import app.media.PlayerEventListener
import app.media.PlayerSwitchListener
import app.media.ResolvableSource
import app.media.ResolvedMedia
import app.media.SourceType
import hi.MediaSessionHandler
import logging.logInfo
import media.EmptyBearerPlayer
import media.PlaybackController
import media.RouteVolumeProvider
import media.StringResources
import media2.pick
import player.core.ConnectionListener
import player.core.DefaultConnectionHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Routes playback to the internet, local file or cast player,
 * switching the route when a cast device connects or disconnects.
 */
class PlayerRouter(private var ipStreamingPlayerProvider: BaseMediaPlayerLink<*, MediaRequest>? = null,
                   private var localStreamingPlayerProvider: BaseMediaPlayerLink<*, ResolvedMedia>? = null,
                   private var ipStreamSelectBehaviour: ConnectionListener = DefaultConnectionHandler(),
                   private var castStreamingPlayerProvider: BasePlayerController<*, MediaRequest>? = null ) : Player, PlayerEventListener {

    /**
     * Fallback route whenever a provider is missing or the bearer type has no route; play never
     * delegates to it.
     */
    private val idleRoute = EmptyBearerPlayer()
    /**
     * Starts idle and is compared by equality with the providers to choose the play branch, the
     * name, the description and how stop behaves.
     */
    private var currentRoute: BearerPlayer<*> = idleRoute
    /**
     * Iteration in the notify methods runs over a snapshot, so a listener may remove itself during
     * a callback.
     */
    private val routeListeners = CopyOnWriteArrayList<PlayerSwitchListener>()
    private val playerEventListeners: ArrayList<PlayerEventListener> = ArrayList()

    init {
        // Registered at construction so cast connection events reach playerEventReceived before
        // any play call.
        castStreamingPlayerProvider?.addStateListener(this)
    }

    /**
     * Moves the listener registration from the old cast provider to the new one; a null observer
     * only detaches, which leaves isCastConnected false.
     */
    override fun setObserver(observer: BasePlayerController<*, MediaRequest>?) {
        castStreamingPlayerProvider?.removeStateListener(this)
        castStreamingPlayerProvider = observer
        castStreamingPlayerProvider?.addStateListener(this)
        updateMediaSession()
    }

    override fun createPlayer(stream: PlaybackBearer): BearerPlayer<*> {
        return if (stream is MediaRequest) {
            routeForIp(stream)
        } else if (stream is ResolvedMedia) {
            routeForLocal(stream)
        } else {
            idleRoute
        }
    }

    override fun createBearer(context: Context, service: MediaService, source: PlayableSource): PlaybackBearer? {
        return if (source is ResolvableSource) {
            // While casting, resolved media is skipped and the choice is left to pick with the
            // handler's verdict.
            if(isCastConnected) {
                // The verdict comes from ipStreamSelectBehaviour; PlaybackAllowance is one such
                // handler, true only on Wi-Fi, Ethernet or with isHqStreamOnMobile set.
                source.pick(ipStreamSelectBehaviour.canPlay(context, service, source, PlaybackController))
            } else {
                val resolvedMedia = source.resolvedMedia
                if (resolvedMedia?.isStreaming == true) {
                    /*
                     * If we have a local media, play it first unless we're connected to cast
                     */
                    resolvedMedia
                } else {
                    source.pick(ipStreamSelectBehaviour.canPlay(context, service, source, PlaybackController))
                }
            }
        } else {
            null
        }
    }

    override fun play(bearer: PlaybackBearer, source: PlayableSource, service: MediaService, position: Long) {
        // Each call adds this router as state listener on the new route, which is how route events
        // reach playerEventReceived.
        val newRoute = createPlayer(bearer)
        newRoute.addStateListener(this)
        // Replaying on the same route does not stop it; switching, for example from IP to cast,
        // stops the old route first.
        if(currentRoute != newRoute) {
            currentRoute.stop()
        }
        if(source.type == SourceType.IP) {
            source.setLoading(false)
            source.setFailed(false)
        }
        currentRoute = newRoute
        // Delegation needs both the route and the bearer type to match; when the route is
        // idleRoute, for instance a ResolvedMedia while casting, nothing plays although
        // currentRoute has already changed.
        if (newRoute == ipStreamingPlayerProvider && bearer is MediaRequest) {
            ipStreamingPlayerProvider?.play(bearer, source, service, position)
        } else if (newRoute == localStreamingPlayerProvider && bearer is ResolvedMedia) {
            localStreamingPlayerProvider?.play(bearer, source, service, position)
        } else if (newRoute == castStreamingPlayerProvider && bearer is MediaRequest) {
            castStreamingPlayerProvider?.play(bearer, source, service, position)
        }
    }

    private fun routeForLocal(source: ResolvedMedia): BearerPlayer<*> {
        // Local media never goes to the cast player: while casting it maps to idleRoute, as it
        // does when the local provider is null.
        return if(!isCastConnected) localStreamingPlayerProvider ?: idleRoute
        else idleRoute
    }

    private fun routeForIp(source: MediaRequest): BearerPlayer<*> {
        // While casting, requests go to the cast provider, otherwise to the IP provider, each
        // falling back to idleRoute when null.
        return if(isCastConnected) castStreamingPlayerProvider ?: idleRoute
        else ipStreamingPlayerProvider ?: idleRoute
    }

    private val isCastConnected get() = castStreamingPlayerProvider?.isConnected() ?: false

    private fun handleCastConnection(evt: AudioEvent) {
        // Returns early when the current route has no bearer; otherwise the same bearer is mapped
        // again under the new cast state.
        val newRoute = createPlayer(currentRoute.bearer ?: return)
        // Read from the old route before the switch; PLAYING and BUFFERING both count as playing.
        val wasPlaying = currentRoute.playbackState in arrayOf(AudioEvent.PlaybackState.PLAYING, AudioEvent.PlaybackState.BUFFERING)
        // True only when something was playing and a device connected; a disconnect always passes
        // false. No route is started or stopped here, so any restart is left to route listeners.
        notifyRouteChange(newRoute, currentRoute, wasPlaying && evt.event === AudioEvent.PlayerEvent.CAST_DEVICE_CONNECTED)
        currentRoute = newRoute
        updateMediaSession()
    }

    private fun dispatchPlayerEvent(evt: AudioEvent) {
        for(l in playerEventListeners) {
            l.playerEventReceived(evt)
        }
    }

    private fun notifyRouteChange(newRoute: BearerPlayer<*>, oldRoute: BearerPlayer<*>, castConnected: Boolean) {
        logInfo(this, "notifyRouteChange newRoute:$newRoute oldRoute:$oldRoute")
        for(l in routeListeners) {
            l.onPlayerSwitched(newRoute, oldRoute, castConnected)
        }
    }

    /**
     * Route listeners learn of a pause through onPlayerConnected with the paused route.
     */
    private fun notifyRoutePaused(route: BearerPlayer<*>) {
        for(l in routeListeners) {
            l.onPlayerConnected(route)
        }
    }

    private fun notifyRouteStopped(route: BearerPlayer<*>) {
        for(l in routeListeners) {
            l.onPlayerDisconnected(route)
        }
    }

    private fun updateMediaSession() {
        // While casting, the session volume follows the cast notifier state, and nothing changes
        // if that state is null; otherwise the session is marked playing.
        if(isCastConnected) {
            castStreamingPlayerProvider?.getNotifierState()?.let {
                MediaSessionHandler.setVolumeProvider(RouteVolumeProvider(it))
            }
        } else {
            MediaSessionHandler.setStatePlaying()
        }
    }

    override val bearerPlayer: BearerPlayer<*>
        get() = currentRoute

    override fun addListener(callback: PlayerSwitchListener) {
        if(routeListeners.contains(callback)) return
        routeListeners.add(callback)
    }

    override val name: String get() {
        // Only the cast route has a name, taken from its notifier state; any other route, or a
        // null state, gives an empty string.
        return if(currentRoute == castStreamingPlayerProvider) {
            castStreamingPlayerProvider?.getNotifierState()?.name ?: ""
        } else ""
    }

    override fun removeListener(callback: PlayerSwitchListener) {
        routeListeners.remove(callback)
    }

    override fun release() {
        // Disconnects the cast device only when cast is the active route; other routes are left as
        // they are.
        if(bearerPlayer == castStreamingPlayerProvider) {
            castStreamingPlayerProvider?.disconnect2()
        }
    }

    override fun getDescription(context: Context): String {
        // Matched by equality in branch order; idleRoute matches no provider and gives an empty
        // string, as does cast with no notifier state.
        return when (currentRoute) {
            castStreamingPlayerProvider -> {
                val stateData = castStreamingPlayerProvider?.getNotifierState()
                if(stateData != null) {
                    "${context.getString(StringResources.casting_to)} $stateData"
                } else ""
            }
            ipStreamingPlayerProvider -> context.getString(StringResources.internet_stream)
            localStreamingPlayerProvider -> context.getString(StringResources.local_file)
            else -> ""
        }
    }

    override fun reset() {
        // Clears route listeners and resets every provider and the idle route, but keeps player
        // event listeners, currentRoute and the cast registration.
        routeListeners.clear()
        ipStreamingPlayerProvider?.reset()
        castStreamingPlayerProvider?.reset()
        localStreamingPlayerProvider?.reset()
        idleRoute.reset()
    }

    override fun pause() {
        currentRoute.pause()
        notifyRoutePaused(currentRoute)
    }

    override fun playerEventReceived(evt: AudioEvent) {
        // Cast connection events are consumed here and never reach player event listeners.
        when(evt.event) {
            AudioEvent.PlayerEvent.CAST_DEVICE_CONNECTED,
            AudioEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED -> handleCastConnection(evt)
            else -> dispatchPlayerEvent(evt)
        }
    }

    override fun stop() {
        // Stopping while casting only pauses, so route listeners get onPlayerConnected rather than
        // onPlayerDisconnected.
        if(currentRoute == castStreamingPlayerProvider) {
            pause()
        } else {
            currentRoute.stop()
            notifyRouteStopped(currentRoute)
        }
    }

    override fun setStateListener(callback: PlayerEventListener) {
        if(playerEventListeners.contains(callback)) return
        playerEventListeners.add(callback)
    }

    override val isActive: Boolean get() {
        return currentRoute == castStreamingPlayerProvider
    }

    /**
     * The elvis binds tighter than &&, so this is true only when cast is the current route and
     * reports itself connected.
     */
    override val isReady: Boolean get() {
        return isActive && castStreamingPlayerProvider?.isConnected() ?: false
    }

    override val playbackSpeed: Float get() {
        return currentRoute.playbackSpeed
    }
}
