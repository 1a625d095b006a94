package media

import advert2.AdMedia
import advert2.AdProvider
import advert2.AdViewConfig
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast
import androidauto.isConnected
import app.analytics4.AnalyticsTracker
import app.audio.AudioFocusController
import app.media.AudioEvent
import app.media.AudioEvent.PlaybackState
import app.media.AudioEvent.PlayerEvent
import app.media.BearerPlayer
import app.media.MediaRequest
import app.media.MediaResolverFactory
import app.media.MediaService
import app.media.NotificationData
import app.media.PlaybackBearer
import app.media.PlaybackErrorCode
import app.media.PlaybackProgressCallback
import app.media.PlayableSource
import app.media.Player
import app.media.PlayerBinder
import app.media.PlayerController
import app.media.PlayerEventListener
import app.media.PlayerSwitchListener
import app.media.ResolvableSource
import app.media.SourceListener
import app.media.SourceType
import app.media.UrlResolver
import app.network.hasWiredHeadset
import app.network.isBluetoothConnected
import app.notification.NotificationDispatcher
import app.notification.mergeDetail
import app.playlist.PlaylistHelper
import hi.MediaSessionHandler
import app.session.SessionController
import app.session.SessionControllerBuilder
import audio.analytics.PlaybackAnalytics
import com.renvolia.framework.player.PlayerService
import connectionstream.ConnectionMonitor
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import logging.logAlert
import logging.logCritical
import logging.logDebug
import logging.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import permission.hasBluetoothPermissionGranted
import permission.hasBluetoothPermissionInManifest

/**
 * Singleton playback controller that binds to [PlayerService], routes playback through the
 * configured [Player] and handles audio focus, notifications, media session updates,
 * persisted playback positions and dispatch of player events to listeners and analytics.
 */
@Suppress("LeakingThis")
object PlaybackController : PlayerBinder<PlayerConfig>(), ServiceConnection,
    PlayerEventListener, PlaybackProgressCallback, PlayerSwitchListener {

    private lateinit var audioFocusHandler: AudioFocusController                        // internally managed controller for requesting/rejecting audio focus

    private var playerService: PlayerService? = null                                    // instance of our media playback service (null by default)
    private var services: List<MediaService>? = null                                    // instance of our media services queue (null by default)
    private var selectedService: MediaService? = null                                   // instance of our currently selected service (null by default)
    private var selectedSource: PlayableSource? = null                                  // instance of our currently selected source (null by default)
    private var serviceIndex = 0                                                        // index of our current item in the service queue
    private var progressValue = 0 // current progress value
    private var bufferProgressValue = 0 // current buffer progress value
    private var bound = false // flag to indicate if playback service is currently bound
    private var initialized = false // flag to indicate if playback controller has been initialized
    private var notificationBuilder = NotificationDispatcher() // notification builder
    private var context = WeakReference<Context?>(null) // context for bound service
    private var mediaSessionHandler: SessionController? = null // session controller toggled active while playing
    internal var settings: SharedPreferences? = null // preferences / settings
    private var playerConfig: PlayerConfig = PlayerConfig.defaultConfig // default player config
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>() // list of player event listeners
    internal val sourceListeners = CopyOnWriteArrayList<SourceListener>() // list of source listeners
    private val playlistHandler: PlaylistHelper =
        PlaylistHelper() // builds and walks the playlist of a stream
    var overrideMetadata: NotificationData? = null
    private var autoPlayHelper: ConnectionMonitor =
        ConnectionMonitor(playerConfig.ipStreamSelectBehaviour)
    private var eventSender = PlaybackAnalytics()
    override val progressProvider = ProgressProvider(this)

    override val currentService: MediaService? get() = selectedService

    override val currentSource: PlayableSource? get() = selectedSource

    override val playbackState: PlaybackState get() = playerProviderRouter().bearerPlayer.playbackState ?: PlaybackState.STOPPED

    override val progress: Int get() = progressProvider.toPercent(positionMs, durationMs)

    override fun clearQueue() {
        logInfo(this, "seekForward")
        if (!bound) return
        if (selectedSource?.isAvailable == true) {
            val position: Long = playerProviderRouter().bearerPlayer.positionMs
            val duration: Long = playerProviderRouter().bearerPlayer.durationMs
            if (position + playerConfig.seekForwardIntervalMs > duration) release()
            else playerProviderRouter().bearerPlayer.seekTo2(position + playerConfig.seekForwardIntervalMs)
        }
    }

    override fun reset() {
        logInfo(this, "seekBackward")
        if (!bound) return
        if (selectedSource?.isAvailable == true) {
            val position: Long = playerProviderRouter().bearerPlayer.positionMs
            if (position - playerConfig.seekBackwardIntervalMs < 0) previous()
            else playerProviderRouter().bearerPlayer.seekTo2(position - playerConfig.seekBackwardIntervalMs)
        }
    }

    override fun seekTo(position: Long) {
        logInfo(this, "seekTo $position")
        if (!bound) return
        if (selectedSource?.isAvailable == true) {
            playerProviderRouter().bearerPlayer.seekTo2(position)
        }
    }

    override val bufferProgress: Int
        get() = if (bound) playerProviderRouter().bearerPlayer.bufferProgress else 0

    private val advert: AdMedia? get() {
        val config: AdViewConfig? = playerConfig.advertConfig
        val provider: AdProvider? = playerConfig.advertConfig?.advertProvider
        return if (config != null && provider != null) provider.createMedia(config)
        else null
    }


    override val bufferedDurationMs: Long
        get() = if (bound) playerProviderRouter().bearerPlayer.bufferedDurationMs else 0
    override val currentBearer: PlaybackBearer?
        get() {
            val currentService = selectedService ?: return null
            val currentSource = currentService.sourceForService ?: return null
            return resolveBearer(playerProviderRouter(), currentService, currentSource)
        }

    override val durationMs: Long get() = if (bound) playerProviderRouter().bearerPlayer.durationMs else -1
    override val positionMs: Long get() = if (bound) playerProviderRouter().bearerPlayer.positionMs else -1
    override val startTimeMs: Long get() = if (bound) playerProviderRouter().bearerPlayer.startTimeMs else -1
    override val config: PlayerConfig
        get() = playerConfig
    internal val isAudioActive: Boolean get() = playerProviderRouter().isReady
    private fun playerProviderRouter(): Player = playerConfig.playerProviderRouter

    override fun getServicePosition(service: MediaService?): Long {
        if (service == null) return -1
        val source = service.sourceForService ?: return -1
        val bearer = resolveBearer(playerProviderRouter(), service, source)
        return bearer?.let {
            if (!it.shouldPersistPlaybackPosition()) return@let -1L
            if (source !is ResolvableSource) return@let -1L
            restorePlaybackPosition(source)
        } ?: -1L
    }

    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != AudioManager.ACTION_AUDIO_BECOMING_NOISY) return
            if (isAudioActive) return
            val state: PlaybackState = playbackState
            val desiredState: Boolean =
                state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING
            if (desiredState) {
                if (currentSource?.canPause == true) {
                    logInfo(this, "Audio becoming noisy, headset may have disconnected, pausing playback...")
                    pause()
                } else {
                    logInfo(this, "Audio becoming noisy, headset may have disconnected, stopping playback...")
                    stop()
                }
            }
        }
    }

    fun release2() {
        disconnect()
        stopPlayback(true)
        MediaSessionHandler.clearPlayer(this)
        listeners.clear()
        sourceListeners.clear()
        playerProviderRouter().reset()
    }

    fun getContext():Context? = context.get()

    override fun addStateListener(listener: PlayerEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeStateListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }

    override fun addQueueListener(listener: SourceListener) {
        if (sourceListeners.contains(listener)) return
        sourceListeners.add(listener)
    }

    override fun removeQueueListener(listener: SourceListener) {
        sourceListeners.remove(listener)
    }

    // =========================================================================
    // ===== ServiceConnection implementation ==================================
    // =========================================================================

    /**
     * Called when a connection to the Service has been established, with
     * the <var>IBinder</var> of the communication channel to the
     * Service.
     * @param name the concrete component name of the service that has been connected
     * @param binder the IBinder of the Service's communication channel.
     *
     * @see ServiceConnection
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        logDebug(this, "onServiceConnected")
        bound = true // set bound to true to indicate to player engine we are bound to service
    }

    /**
     * Called when a connection to the Service has been lost.  This typically
     * happens when the process hosting the service has crashed or been killed.
     * @param name the concrete component name of the service whose
     * connection has been lost.
     *
     * @see ServiceConnection
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        logDebug(this, "onServiceDisconnected") // log service has now been disconnected
        playerProviderRouter().bearerPlayer.reset() // reset the engine to default state
    }

    /**
     * Receives the playback progress; notifies listeners when the progress or buffer percent
     * has changed and persists the position if the bearer asks for it.
     * @param bufferedDuration the current buffered duration of the player
     * @param position current position of the player in milliseconds
     * @param duration the current total duration of the player
     * @param bufferPercent current buffer represented as a percent
     */
    override fun onProgress(
        bufferedDuration: Long,
        position: Long,
        duration: Long,
        bufferPercent: Int
    ) {
        val progress: Int =
            progressProvider.toPercent(position, duration) // calculate progress percent from position and duration
        if ((progress != progressValue || bufferPercent != bufferProgressValue)) { // if progress or buffer progress have changed - save it and update the listeners
            progressValue = progress // save progress value
            bufferProgressValue = bufferPercent // save buffer progress value
            fireProgress(progress, bufferPercent) // notify listeners of progress change
        }
        persistPosition(position)
    }


    fun persistPosition(position: Long) {
        val bearer = playerProviderRouter().bearerPlayer.bearer
        if ((bearer?.shouldPersistPlaybackPosition() == true)) {
            if (selectedSource != null && selectedSource is ResolvableSource) savePlaybackPosition(
                selectedSource as ResolvableSource,
                position
            )
        }
    }

    fun savePlaybackPosition(source: ResolvableSource, position: Long) {
        settings?.let {
            val editor: SharedPreferences.Editor = it.edit()
            logDebug(editor, "persistPlaybackPosition save :- positionMs : $position")
            editor.putLong("playback_position_ms:" + source.id, position)
            editor.apply()
        }
    }

    private fun restorePlaybackPosition(source: ResolvableSource): Long {
        var progress =
            -1L // -1 when no position has been saved
        settings?.let {
            progress = it.getLong(
                "playback_position_ms:" + source.id,
                -1
            ) // restore progress if present
        }
        logDebug(this, "persistedPlaybackPosition restore :- positionMs : $progress")
        return progress
    }

    fun playService(service: MediaService) {
        service.setAllSourcesFailedSate(false)
        service.play(ServiceSourceListener())
    }

    override fun playService(service: MediaService, source: PlayableSource) {
        logInfo(this, "play : $service")
        service.setAllSourcesFailedSate(false)
        val advertMedia: AdMedia? = advert
        if (advertMedia == null) {
            services = null
            serviceIndex = 0
            startPlayback(service, source)
        } else {
            logDebug(this, "Advert found creating a playlist for advert")
            playQueue(
                listOf(
                    advertMedia.toService(service.imageUrl, service.title, service.description),
                    service
                ),
                0
            )
        }
    }

    override fun playQueue(services: List<MediaService>, index: Int) {
        logInfo(this, "play idx $index of $services")
        if (index >= services.size) return
        this.services = services
        serviceIndex = index
        val service = services[index]
        service.setAllSourcesFailedSate(false)
        playService(service)
    }

    override fun prepare() = play()

    override fun play() {
        logInfo(this, "play")
        if (bound) {
            if (bearer2 != null) {
                if (!playerProviderRouter().bearerPlayer.isPlaying && !audioFocusHandler.requestFocusIfNeeded()) return
                mediaSessionHandler?.setActive(true)
                playerProviderRouter().bearerPlayer.prepare()
            } else {
                selectedService?.let { playService(it) }
            }
        } else if (selectedService != null) {
            startService(PlayerService::class.java.name + ".action.PLAY")
        }
    }

    override fun setQueue(services: List<MediaService>, index: Int) {
        if (index >= services.size) return
        this.services = services
        serviceIndex = index
        val service = services[index]
        service.setAllSourcesFailedSate(false)
        val source: PlayableSource = service.sourceForService ?: return
        prepareService(service, source)
    }

    override fun prepareService(service: MediaService, source: PlayableSource) {
        service.setAllSourcesFailedSate(false)
        setCurrentService(service)
        setCurrentSource(source)
        val metadata: NotificationData? =
            playerConfig.defaultPlayerNotificationDetailProvider?.customizeNotification(service, buildMetadata()) ?: buildMetadata()
        overrideMetadata = metadata
        metadata?.let { addProgressListener(it) }
    }

    override fun setConfig(config: PlayerConfig) {
        logDebug(this, "setConfig")
        playerConfig = config
        autoPlayHelper = ConnectionMonitor(config.ipStreamSelectBehaviour)
    }

    override fun next() = skipForwardInternal(false)

    override fun previous() {
        logInfo(this, "skipBackward")
        if (playerConfig.skipBehaviour.canChangeService(
                selectedService ?: return,
                services ?: return
            )
        ) previousService()?.let { playService(it) }
        else logInfo(this, "skipping backward not possible based on defined skip behaviour")
    }

    override fun release() {
        skipForwardInternal(false)
    }

    private fun nextService(): MediaService? {
        return if (hasNext()) {
            val index = ++serviceIndex
            services?.get(index)
        } else null
    }

    override fun hasNext(): Boolean = serviceIndex + 1 < (services?.size ?: 0)

    private fun previousService(): MediaService? {
        return if (hasPrevious()) {
            val index = --serviceIndex
            services?.get(index)
        } else null
    }

    override fun hasPrevious(): Boolean = serviceIndex > 0 && serviceIndex - 1 < (services?.size ?: 0)

    override fun onPlayerConnected(route: BearerPlayer<*>?) {
        abandonAudioFocus()
    }

    override fun onPlayerDisconnected(route: BearerPlayer<*>?) {
        stopPlayback(!playerConfig.retainServiceOnRouteChange)
    }


    override fun onPlayerSwitched(
        newRoute: BearerPlayer<*>?,
        oldRoute: BearerPlayer<*>?,
        playCurrent: Boolean
    ) {
        stopPlayback(!playerConfig.retainServiceOnRouteChange)
        if (playCurrent) {
            selectedService?.let { playService(it) }
        }
    }

    /**
     * The current [NotificationData]: the notification handler's detail, else the override
     * metadata, else one built from the current service and player state
     * @see MediaSessionHandler
     */
    fun getCurrentMetadata(): NotificationData? {
        return notificationBuilder.detail ?: overrideMetadata ?: buildMetadata()
    }

    private fun buildMetadata(): NotificationData? {
        val context = getContext()
        return context?.let {
            notificationBuilder.createDetailFromService(
                selectedService,
                playbackState,
                selectedSource?.canPause ?: false,
                hasNext(),
                hasPrevious(),
                playerProviderRouter().isActive,
                playerProviderRouter().getDescription(it)
            )
        }
    }

    /**
     * Initializes the controller once: media session, audio focus, session controller,
     * settings and the noisy audio receiver. Does nothing when already initialized.
     * @param context the local application context for the controller
     */
    fun init(context: Context) {
        logDebug(this, "init")
        if (initialized) return // fail fast if already initialized
        initialized = true // update flag to indicate initialized
        this.context = WeakReference(context) // store local application context
        initMediaSession() // attempt to initialize the media session
        audioFocusHandler = AudioFocusController(WeakReference(context), this) // initialize the audio focus handler
        mediaSessionHandler = SessionControllerBuilder(
            this.context
        ).build() // create the session controller
        settings = context.getSharedPreferences("player_settings", Context.MODE_PRIVATE)
        context.registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        if (!hasBluetoothPermissionGranted(context)) {
            logAlert(this, "Bluetooth permission has not been given to the app")
            if (!hasBluetoothPermissionInManifest(context)) logAlert(
                this,
                "Nor is it present in the manifest"
            )
            logAlert(
                this,
                "It will not be possible to detect if the device audio root is a bluetooth device"
            )
        }
    }

    /**
     * Starts and binds the playback service with the passed action, unless a foreground
     * service may not be started at this point on API 31+
     * @param s the action for the service intent
     */
    private fun startService(s: String) {
        logDebug(this, "startService")
        val context = getContext() ?: return // fail fast if context wasn't available
        if (playerConfig.lifecycleManager?.isInForeground() == false) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                logAlert(context, "Cannot start foreground service whilst app is in the background API 31+")
                showError(AudioEvent(context, PlayerEvent.ERROR))
                return
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(Intent(context, PlayerService::class.java))
        else context.startService(Intent(context, PlayerService::class.java))
        val service = Intent(context, PlayerService::class.java)
        service.action = s
        context.bindService(
            service,
            this,
            Context.BIND_AUTO_CREATE
        )
        bound = true
    }

    private fun stopService() {
        logDebug(this, "stopService")
        if (bound) {
            getContext()?.let {
                try {
                    it.unbindService(this) // unbind the player service
                    bound = false
                } catch (e: IllegalArgumentException) {
                    logCritical(it, e, "Cannot unbind")
                }
            }
        }
        playerService?.stopSelf() // ask our service to stop itself
        playerService = null // clear local playerService reference
    }

    /**
     * Called once the playback service is bound to set up the notification, publish the
     * metadata and start listening to the player router
     * @param playerService the instance of our playback service
     */
    fun onServiceBound(playerService: PlayerService) {
        logDebug(this, "onServiceBound")
        this.playerService = playerService // store local reference to playback service
        notificationBuilder.start(playerService, playerConfig) // start notification handler
        updateNotification(true) // update notification state
        publishMetadata(notificationBuilder.detail) // update the media session meta data
        publishMetadataToSession(notificationBuilder.detail)
        playerProviderRouter().addListener(this) // start listening to player engine changes
        playerProviderRouter().setStateListener(this)
        bound = true // set bound to true
    }

    /**
     * Releases the active player route.
     * @see Player
     */
    fun disconnect() {
        logInfo(this, "disconnect()")
        playerProviderRouter().release()
    }

    /**
     * Updates the mute state for the active player
     * @param value the new mute state
     */
    override fun setMute(value: Boolean) {
        logInfo(this, "setMute $value")
        playerProviderRouter().bearerPlayer.setMute(value)
    }

    /**
     * Stops the active player if the service is bound.
     */
    override fun stop() {
        logInfo(this, "stop")
        if (bound) playerProviderRouter().stop() // stop the player
    }

    override fun pause() {
        logInfo(this, "pause")
        if (bound) {
            playerProviderRouter().pause()
        }
    }

    override fun playerEventReceived(evt: AudioEvent) {
        fireAudioEvent(evt)
        when (evt.event) {
            PlayerEvent.PLAYBACK -> onPlaybackEvent(evt)
            PlayerEvent.COMPLETE -> onServiceComplete(selectedService)
            PlayerEvent.ERROR -> handlePlaybackError(evt)
            else -> {}
        }
    }

    /**
     * Checks if the source should be considered for playlist data and triggers the playlist creation
     * with [PlaylistLoadHandler], or directly calls [startPlaybackWithBearer] if a playlist
     * should not be created
     * @param playlist the playlist helper used to generate the playlist
     * @param bearer the playback bearer to play
     * @param source the source to resolve the playlist for
     */
    private fun playSource(
        playlist: PlaylistHelper,
        bearer: PlaybackBearer,
        source: PlayableSource,
        resolverFactory: MediaResolverFactory?,
        urlResolver: UrlResolver?
    ) {
        if (bearer is MediaRequest && bearer.shouldProducePlaylist() && source is ResolvableSource) {
            playlist.generatePlaylistForStream(
                bearer,
                source,
                PlaylistLoadHandler(playlist, source),
                resolverFactory,
                urlResolver
            )
        } else startPlaybackWithBearer(bearer, source)
    }

    /**
     * Requests audio focus if needed and plays the passed [bearer] for [source] on the player
     * router for the selected service, starting from its persisted position
     */
    internal fun startPlaybackWithBearer(bearer: PlaybackBearer, source: PlayableSource) {
        val playerInstance: BearerPlayer<*> = playerProviderRouter().createPlayer(bearer)
        if (!playerInstance.isPlaying && !audioFocusHandler.requestFocusIfNeeded()) return
        mediaSessionHandler?.setActive(true)
        selectedService?.let {
            MediaSessionHandler.setPlayer(this) // notify the bridge that events should be sent to this controller
            playerProviderRouter().addListener(this)
            autoPlayHelper.unregister()
            playerProviderRouter().play(bearer, source, it, getServicePosition(it))
        }
    }


    /**
     * Sets the passed service and source as current and, when bound, updates the notification
     * and metadata and plays the resolved bearer; otherwise starts the playback service
     */
    internal fun startPlayback(service: MediaService, source: PlayableSource) {
        source.setFailedState(false)
        setCurrentService(service) // sets the active service
        setCurrentSource(source) // sets the active source
        overrideMetadata = playerConfig.defaultPlayerNotificationDetailProvider?.customizeNotification(service, buildMetadata())
        if (bound) {
            val equalizationUtility = playerConfig.equalizerManager
            updateNotification() // update notification state
            publishMetadata(notificationBuilder.detail) // update the media session meta data
            publishMetadataToSession(notificationBuilder.detail)
            resolveBearer(playerProviderRouter(), service, source)?.let {
                playSource(
                    playlistHandler,
                    it,
                    source,
                    playerConfig.playlistInterceptor,
                    playerConfig.bearerMediaURLTransformer
                )
            }
        } else {
            startService(PlayerService::class.java.name + ".action.PLAY")
        }
    }

    /**
     * Create a playback bearer to use for the passed source using the passed router.
     */
    private fun resolveBearer(
        router: Player,
        service: MediaService,
        source: PlayableSource
    ): PlaybackBearer? {
        getContext()?.let {
            return router.createBearer(it, service, source) // ask the router for a bearer
        }
        return null
    }

    /**
     * Stops playback for the current active engine, releases audio focus if applicable,
     * and on completion clears the notification and stops the service if bound
     * @param complete whether the notification and service should be released too
     */
    private fun stopPlayback(complete: Boolean) {
        playerProviderRouter().removeListener(this)
        if (bound) {
            audioFocusHandler.abandonFocus()
            playerProviderRouter().bearerPlayer.stop()
        }
        if (complete) {
            notificationBuilder.cancelNotification()
            notificationBuilder.release()
            if (bound) stopService()
        }

        mediaSessionHandler?.setActive(false)
        autoPlayHelper.register()
    }

    /**
     * Logs the event, notifies the registered listeners and forwards it to analytics if configured
     * @param event the fired [AudioEvent]
     */
    private fun fireAudioEvent(event: AudioEvent) {
        logInfo(this, "fireAudioEvent $event")
        notifyListeners(event)
        playerConfig.analytics?.let {  dispatchEvent(event,it) }
    }
    /**
     * Passes the event to all the registered listeners
     * @param evt the fired event
     */
    private fun notifyListeners(evt: AudioEvent) {
        listeners.forEach {
            it.playerEventReceived(evt)
        }
    }

    /**
     * Notifies the registered listeners of a service change
     * @param service the new [MediaService] selected
     */
    private fun updateServiceListeners(service: MediaService?) {
        logInfo(this, "updateListenersForServiceChange $service")
        CoroutineScope(Dispatchers.Main).launch(
            block = ListenerServiceNotifyTask(service ?: return)
        )
    }

    /**
     * Notifies the registered listeners of a source change
     * @param source the new [PlayableSource] selected
     */
    private fun updateSourceListeners(source: PlayableSource?) {
        logInfo(this, "updateListenersForSourceChange $source")
        CoroutineScope(Dispatchers.Main).launch(
            block = ListenerSourceNotifyTask(source ?: return)
        )
    }

    /**
     * Fires a [PlayerEvent.PROGRESS] event carrying the progress and buffer progress percentages
     * @param progress the playback progress percentage
     * @param bufferProgress the buffer progress percentage
     */
    private fun fireProgress(progress: Int, bufferProgress: Int) {
        val args = Bundle()
        args.putInt("progress", progress)
        args.putInt("buffer_progress", bufferProgress)
        fireAudioEvent(
               AudioEvent(
                    this,
                    PlayerEvent.PROGRESS,
                    data = args,
                    sourceType = selectedSource?.type ?: SourceType.UNKNOWN
                )
        )
    }


    private fun dispatchEvent(evt:AudioEvent, tracker:AnalyticsTracker){
        eventSender.onPlayerEvent(evt,tracker,this, outputDeviceName)
    }

    /**
     * Handles common player logic for [PlayerEvent.PLAYBACK] from player engines
     * @param evt info and analytics data around the fired event
     */
    private fun onPlaybackEvent(evt:AudioEvent) {
        if (selectedService is SimpleService) firePreRollEvent(evt.playbackState)
        updateNotificationState(evt.playbackState, hasNext(), hasPrevious(), isAudioActive) // we change the notification to show correct media state is showing
        updateProgressTimer(evt.playbackState) // if the required we update our progress timer
        reportState(evt.playbackState)
        reportPlaybackState(evt.playbackState)
    }

    private fun updateNotificationState(
        state: PlaybackState,
        canSkipNext: Boolean,
        canSkipPrevious: Boolean,
        isActive: Boolean
    ) {
        val context = getContext() ?: return
        notificationBuilder.updateNotification(
            context,
            state,
            playerConfig.imageRequestFactory,
            selectedService,
            selectedSource,
            canSkipNext,
            canSkipPrevious,
            isActive,
            playerProviderRouter().getDescription(context) ?: ""
        )
    }

    /**
     * Handles common player logic for pre-roll events from player engines
     * @param state the reported playback state
     */
    private fun firePreRollEvent(state: PlaybackState) {
        when (state) {
            PlaybackState.STOPPED -> AudioEvent(this, PlayerEvent.PRE_ROLL_STOPPED)
            PlaybackState.PAUSED -> AudioEvent(this, PlayerEvent.PRE_ROLL_PAUSED)
            PlaybackState.PLAYING -> {
                if (progress == 0) fireAudioEvent(AudioEvent(this, PlayerEvent.PRE_ROLL_STARTED))
                AudioEvent(this, PlayerEvent.PRE_ROLL_PLAYING)
            }
            else -> null
        }?.let { fireAudioEvent(it) }
    }

    /**
     * Called when a service completed playback; resets its persisted position and skips forward
     * @param service the instance of the service completing playback
     */
    private fun onServiceComplete(service: MediaService?) {
        if (service is SimpleService) fireAudioEvent(
                AudioEvent(
                    this,
                    PlayerEvent.PRE_ROLL_COMPLETE
                )
            )
        persistPosition(0L)
        skipForwardInternal(true)
    }

    /**
     * Reports the playback state of the current source to the media session handler
     * @param c the current state of playback
     */
    private fun reportState(
        c: PlaybackState
    ) {
        selectedSource?.let {
            MediaSessionHandler.updatePlaybackState(c, positionMs, playbackSpeed2, hasNext(), hasPrevious(), it)
        }
    }

    val playbackSpeed2: Float get() {
        return if (bound) playerProviderRouter().playbackSpeed else 1.0f
    }

    private fun reportPlaybackState(c: PlaybackState) {
        selectedSource?.let {
            playerConfig.wearableController?.onPlaybackUpdated(c, positionMs, playbackSpeed2, hasNext(), hasPrevious(), it)
        }


    }

    private val bearer2: PlaybackBearer?
        get() {
            return playerProviderRouter().bearerPlayer.bearer
        }

    /**
     * On a playback error tries the next bearer of the playlist, else another source of the
     * current service, else reports the error
     * @param evt the fired event with error details
     */
    private fun handlePlaybackError(evt: AudioEvent) {
        getCurrentMetadata()?.let { addProgressListener(it) }
        val preferredStream: MediaRequest? = playlistHandler.nextStream()
        val source: PlayableSource? = selectedSource
        if (preferredStream != null) {
            if (source != null) startPlaybackWithBearer(preferredStream, source)
        } else {
            logInfo(this, "Playlist for source $source exhausted (Source has failed) looking for another source...")
            source?.setFailedState(true)
            val service = selectedService
            val newSource: PlayableSource? = service?.sourceForService
            if (service != null && newSource != null) startPlayback(service, newSource)
            else showError(evt)
        }
    }

    private fun showError(evt: AudioEvent) {
        val errorCode: PlaybackErrorCode = evt.data?.let {
            PlaybackErrorCode.fromValue(it.getInt("error_code"))
        } ?: PlaybackErrorCode.UNKNOWN_ERROR
        val errorMessage: String = evt.data?.getString("error_message") ?: ""
        reportError(errorCode.value, errorMessage) // report error if applicable
        playlistHandler.reset()
        context.get()?.let {
            val message: String = when (errorCode) {
                PlaybackErrorCode.CONNECTION_ERROR -> playerConfig.languageStrings.connectionError
                else -> playerConfig.languageStrings.playbackError
            }
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reports errors on to the media session hub so that it can in turn handoff to analytics
     * @param errorCode the errorCode representing the error
     */
    private fun reportError(errorCode:Int, message:String) {
        when (PlaybackErrorCode.fromValue(errorCode)) {
            PlaybackErrorCode.CONNECTION_ERROR -> {
                MediaSessionHandler.setFatalError(errorCode, message, positionMs, playbackSpeed2) // report fatal error
            }
            PlaybackErrorCode.PLAYBACK_ERROR, PlaybackErrorCode.PLAYLIST_PARSE_ERROR -> {
                MediaSessionHandler.setErrorState(errorCode, message, positionMs, playbackSpeed2) // update the playback state to ERROR with specified playback error code
            }
            else -> {}
        }
    }

    /**
     * Updates the notification and the media session with the passed metadata, merged with the
     * override metadata when the notification handler has no detail of its own
     * @param detail the meta data that is representative of the playback state
     */
    override fun addProgressListener(detail: NotificationData) {
        context.get()?.let { context ->
            notificationBuilder.updateLargeImage(
                context,
                detail.messageTitle,
                detail.messageText,
                detail.largeImage,
                detail.largeImageUrl,
                detail.largeImageErrorUrl,
                detail.largeImageErrorRes,
                playerConfig.imageRequestFactory
            ) // allow the notification handler to update any metadata properties that is dependent on the data contained in the meta data
            val retrievedMetadata: NotificationData? = notificationBuilder.detail
            if (retrievedMetadata != null) {
                MediaSessionHandler.setMediaSessionMetaData(
                    context,
                    playerConfig.imageRequestFactory,
                    retrievedMetadata
                )
                publishMetadataToSession(retrievedMetadata)
            }
            else {
                var m:NotificationData = detail
                this.overrideMetadata?.let { m1 -> m1.mergeDetail(detail).let { newDetail -> m = newDetail } }
                MediaSessionHandler.setMediaSessionMetaData(
                    context,
                    playerConfig.imageRequestFactory,
                    m
                )
                publishMetadataToSession(m)
            }

        }
    }

    /**
     * Moves on to the next item in the queue if the skip behaviour allows it and plays it
     * @param canWrap passed on to the skip behaviour
     */
    private fun skipForwardInternal(canWrap: Boolean) {
        logInfo(this, "skipForward")
        if (playerConfig.skipBehaviour.canChangeServiceWhenComplete(
                selectedService ?: return,
                services ?: return,
            canWrap
            )
        ) nextService()?.let { playService(it) }
        else logInfo(this, "skipping forward not possible based on defined skip behaviour")
    }

    /**
     * Initialises the media session handler
     */
    private fun initMediaSession() {
        logDebug(this, "initMediaSession")
        val context = getContext() ?: return // fail if we don't have a context
        MediaSessionHandler.initialize(context) // initialize media session handler
    }

    /**
     * Releases the audio focus and pauses the player if the service is bound
     */
    private fun abandonAudioFocus() {
        if (bound) {
            audioFocusHandler.releaseFocus()
            playerProviderRouter().bearerPlayer.pause()
        }
    }

    /**
     * Updates the current service and notifies listeners (if any) when there is a change
     * @param newService the new service to set as the current service
     */
    private fun setCurrentService(newService: MediaService?) {
        if (selectedService == newService) return
        selectedService = newService
        CoroutineScope(Dispatchers.IO).launch(
            block = SetCurrentServiceTask(newService)
        )
        updateServiceListeners(newService)
    }

    /**
     * Updates the current source and notifies listeners (if any) when there is a change
     * @param newSource the new source to set as the current source
     */
    private fun setCurrentSource(newSource: PlayableSource?) {
        if (selectedSource == newSource) return
        selectedSource = newSource
        updateSourceListeners(newSource)
    }

    /**
     * Shows the notification from the override metadata if set, else from the selected service
     * @param changeState passed on to the notification handler
     */
    private fun updateNotification(changeState: Boolean = false) {
        context.get()?.let { context ->
            val metadata = overrideMetadata
            if (metadata != null) {
                notificationBuilder.showMessageNotification(
                    context,
                    metadata.messageTitle,
                    metadata.messageText,
                    metadata.largeImageUrl,
                    metadata.largeImageErrorUrl,
                    metadata.largeImageErrorRes,
                    playbackState,
                    playerConfig.imageRequestFactory,
                    hasNext(),
                    hasPrevious(),
                    playerProviderRouter().isActive,
                    playerProviderRouter().getDescription(context) ?: "",
                    changeState
                )
            } else {
                notificationBuilder.showServiceNotification(
                    context,
                    selectedService,
                    playbackState,
                    playerConfig.imageRequestFactory,
                    hasNext(),
                    hasPrevious(),
                    playerProviderRouter().isActive,
                    playerProviderRouter().getDescription(context) ?: "",
                    changeState
                )
            }
        }
    }

    /**
     * Starts the progress updates while playing and stops them when stopped or paused
     * @param playbackState the new playback state
     */
    private fun updateProgressTimer(playbackState: PlaybackState) {
        if (playbackState == PlaybackState.PLAYING) {
            progressProvider.addCallback(this)
            progressProvider.start() // start the progress timer
        } else if (playbackState == PlaybackState.STOPPED || playbackState == PlaybackState.PAUSED) {
            progressProvider.removeCallback(this)
            progressProvider.stop() // stop the progress timer
            progressValue = 0
            bufferProgressValue = 0
        }
    }

    /**
     * Sets the passed metadata on the media session
     * @param metadata the metadata to publish, nothing is done when null
     */
    private fun publishMetadata(metadata: NotificationData?) {
        if (metadata == null) return // fail fast if metadata wasn't set
        context.get()?.let {
            MediaSessionHandler.setMediaSessionMetaData(
                it,
                playerConfig.imageRequestFactory,
                metadata
            )
        }
    }

    private fun publishMetadataToSession(metadata: NotificationData?) {
        metadata?.let {
            playerConfig.wearableController?.showNotification(it)
        }
    }

    val outputDeviceName: String get() {
        return if (playerProviderRouter().bearerPlayer is PlayerController){
            "Chromecast"
        } else if (getContext()?.let { it.isConnected } == true) {
            "Android Auto"
        } else {

            if (getContext()?.let { hasBluetoothPermissionGranted(it) } == true &&
                        getContext()?.let { it.isBluetoothConnected } == true
            ) {
                "Bluetooth"
            } else if (getContext()?.let { it.hasWiredHeadset } == true){
                "Headphones"
            }
            else{
                "Speaker"
            }
        }
    }
}
