/*
 * Hosts a swappable video playback engine inside a FrameLayout and acts as the playback controller
 * for an ordered list of media services. Playback flows from a service to its source, then to a
 * bearer picked through the config, which may be expanded by PlaylistHelper into several candidate
 * streams before one is handed to the engine to play or prepare. Engine events come back through
 * playerEventReceived, which forwards them to registered listeners, starts or stops progress
 * polling, updates MediaSessionHandler and retries the next stream on error. Per-source playback
 * positions are stored in SharedPreferences held in a companion object, so all instances share
 * them. setConfig must run before playback: until then there is no engine and engine calls do
 * nothing.
 */
package com.renvolia.framework.videoplayer

import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import app.analytics4.AnalyticsTracker
import app.listener.Disposable
import app.media.AudioEvent
import app.media.MediaRequest
import app.media.MediaResolverFactory
import app.media.MediaService
import app.media.NotificationData
import app.media.PlaybackBearer
import app.media.PlaybackErrorCode
import app.media.PlaybackProgressCallback
import app.media.PlaybackProgressSource
import app.media.PlayableSource
import app.media.PlayerEventListener
import app.media.ResolvableSource
import app.media.ResolvedMediaList
import app.media.SourceType
import app.media.UrlResolver
import hi.MediaSessionHandler
import app.notification.NotificationDispatcher
import app.player.PlayerEngine
import app.playlist.PlaylistHelper
import app.videoplayer.EmptyPlayer
import app.videoplayer.PlaybackController
import app.videoplayer.PlaybackListener
import app.videoplayer.PlayerConfig
import app.R
import app.videoplayer.selectBearer
import androidauto.isConnected
import app.network.hasWiredHeadset
import app.network.isBluetoothConnected
import logging.logDebug
import logging.logInfo
import permission.hasBluetoothPermissionGranted
import player.core.ProgressProvider
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Acts as controller, as the engine's event listener and as the progress callback, so it both
 * drives the engine and receives its events.
 */
class AIMVideoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), PlaybackController, PlayerEventListener, PlaybackProgressCallback {

    /**
     * Set from the XML autoPlay attribute at construction, and forced to true by setConfig when
     * adjustForOverscan is on; setConfig then starts the new engine at once.
     */
    private var autoPlay = false
    /**
     * Null until setConfig creates an engine, and null again if the configured provider returns
     * something that is not a PlayerEngine.
     */
    private var player: PlayerEngine<MediaRequest>? = null
    private var listener: PlaybackListener? = null
    override var currentSource: PlayableSource? = null
        private set
    /**
     * Last percent and buffer values sent as PROGRESS events, compared in onProgress so only
     * changes are emitted.
     */
    private var lastProgress = 0
    private var lastBufferProgress = 0
    /**
     * Holds the candidate streams for the current item; nextStream is used both for the first load
     * and for retries after an error.
     */
    private var playlistLoader = PlaylistHelper()
    private var config: PlayerConfig = PlayerConfig.default

    override var currentService: MediaService? = null
        private set
    /**
     * With no engine, positionMs and durationMs both fall back to -1 before the percentage is
     * computed.
     */
    override val progress: Int
        get() {
            return progressTracker.calculatePercent(positionMs, durationMs)
        }

    /**
     * The listener receives a Disposable whose dispose() calls release(), so it can tear this view
     * down without a direct reference.
     */
    fun setListener(listener: PlaybackListener) {
        this.listener = listener
        listener.onDisposableReady(object : Disposable {
            override fun dispose() {
                this@AIMVideoView.release()
            }
        })
    }

    /**
     * Service and source are stored and the media session notification is updated before the
     * bearer is built, because loadBearer returns early when currentService is null.
     */
    override fun playService(service: MediaService, source: PlayableSource) {
        updateCurrentService(service)
        updateCurrentSource(source)
        updateNotification(buildNotification())

        // A null bearer means there is no context or the source is not resolvable, and nothing is
        // started.
        val b = createBearer(service, source)

        b?.let {
            startPlayback(playlistLoader, b, source, config.playlistInterceptor, config.mediaURLTransformer, true)
        }
    }

    private fun fireProgressEvent(progress: Int, bufferProgress: Int) {
        val b = Bundle().apply {
            putInt("progress", progress)
            putInt("buffer_progress", bufferProgress)
        }
        // Events emitted before any source is set are tagged UNKNOWN.
        val t = currentSource?.type ?: SourceType.UNKNOWN
        fireEvent(AudioEvent(this, AudioEvent.PlayerEvent.PROGRESS, sourceType = t, data = b))
    }

    /**
     * Replaces the engine: the old one is unloaded and its view removed before the provider builds
     * a new one for this config.
     */
    fun setConfig(config: PlayerConfig) {
        this.config = config
        if (config.adjustForOverscan) {
            autoPlay = true
        }
        player?.unload()
        removeAllViews()
        val engine = config.videoPlayerViewProvider.createPlayer(context, config) as? PlayerEngine<MediaRequest>

        if (engine == null) logInfo(this, "No video view found for $config") else addView(engine)

        player = engine

        // The view registers itself so engine events reach playerEventReceived, then hands itself
        // to the listener as controller again.
        player?.addAnalyticsListener(this)
        listener?.attachController(this)

        if (autoPlay) player?.play()
    }

    /**
     * Loads the chosen service without starting it, using its sourceForService directly. A pos at
     * or past the list end is ignored and leaves the current list unchanged.
     */
    override fun setServices(services: List<MediaService>, pos: Int) {
        if (pos < services.size) {
            this.services = services
            serviceIndex = pos
            val service = services[pos]
            service.sourceForService?.let { loadService(service, it) }
        }
    }

    /**
     * Unlike setServices, this resolves the source through the service itself and starts playback.
     */
    override fun playServices(services: List<MediaService>, pos: Int) {
        logInfo(this, "play idx $pos of $services")

        if (pos < services.size) {
            this.services = services
            serviceIndex = pos
            resolveAndPlay(services[pos])
        }
    }

    /**
     * Duplicate registrations are skipped, so each listener gets an event once.
     */
    override fun addAnalyticsListener(eventListener: PlayerEventListener) {
        if (eventListeners.contains(eventListener)) return
        eventListeners.add(eventListener)
    }

    override fun removeAnalyticsListener(eventListener: PlayerEventListener) {
        eventListeners.remove(eventListener)
    }

    /**
     * A copy-on-write list lets a listener add or remove listeners while notifyListeners is
     * iterating, without a concurrent modification error.
     */
    private var eventListeners: MutableList<PlayerEventListener> = CopyOnWriteArrayList(ArrayList())

    /**
     * Clearing the list makes hasNext and hasPrevious false, so this plays a single item with no
     * navigation.
     */
    override fun playWithSource(service: MediaService, source: PlayableSource) {
        logInfo(this, "play : $service")
        services = null
        serviceIndex = 0
        playService(service, source)
    }

    /**
     * Moves to the following service in the list; with services [A, B, C] at index 0 it resolves B
     * and sets the index to 1. Does nothing at the last item.
     */
    override fun play() {
        logInfo(this, "skipForward")
        getNextService()?.let { next -> resolveAndPlay(next) }
    }

    /**
     * Moves to the preceding service; at index 0 nothing happens.
     */
    override fun next() {
        logInfo(this, "skipBackward")
        getPreviousService()?.let { previous -> resolveAndPlay(previous) }
    }

    override fun seekForward() {
        logInfo(this, "seekForward")

        player?.let { p ->
            currentSource?.let { s ->
                if (!s.isAvailable) return
                val p1 = p.positionMs
                val d = p.durationMs
                // Past the end the view jumps to the next service instead of seeking. Example:
                // interval 10000, position 55000, duration 60000 gives 65000 > 60000, so play() is
                // called.
                if ((p1 + config.seekForwardIntervalMs) > d) {
                    play()
                } else {
                    p.seekTo(p1 + config.seekForwardIntervalMs)
                }
            }
        }
    }

    override fun previous() {
        logInfo(this, "seekBackward")

        player?.let { p ->
            currentSource?.let { s ->
                if (!s.isAvailable) return
                val p1 = p.positionMs
                // A seek before zero switches to the preceding service. Example: interval 10000 at
                // position 4000 gives -6000, so next() is called.
                if (p1 - config.seekBackwardIntervalMs < 0) {
                    next()
                } else {
                    p.seekTo(p1 - config.seekBackwardIntervalMs)
                }
            }
        }
    }

    override fun seekTo(position: Long) {
        logInfo(this, "seekTo $position")

        player?.let { p ->
            currentSource?.let { s ->
                if (!s.isAvailable) return
                p.seekTo(position)
            }
        }
    }

    /**
     * Detaches from the media session, the engine and the listener; the engine object itself stays
     * referenced, so setConfig can replace it later.
     */
    override fun release() {
        MediaSessionHandler.clearPlayer(this@AIMVideoView)
        player?.unload()
        listener?.attachController(null)
        player?.removeAnalyticsListener(this@AIMVideoView)

        listener = null
    }

    /**
     * Polls the engine while playing and calls onProgress on registered callbacks; progress
     * percentages are also computed through it.
     */
    private var progressTracker: ProgressProvider = ProgressProvider(this)
    override val progressProvider: PlaybackProgressSource get() = progressTracker
    /**
     * Navigation state: services is null for single-item playback, and serviceIndex points at the
     * current entry.
     */
    private var services: List<MediaService>? = null
    private var serviceIndex = 0

    override val audioSessionId: Int? get() = player?.audioSessionId

    /**
     * Without an engine, time values read -1, buffered duration and volume 0, speed 1.0 and state
     * UNKNOWN.
     */
    override val positionMs: Long get() = player?.positionMs ?: -1

    override val startTimeMs: Long get() = player?.startTimeMs ?: -1

    override val durationMs: Long get() = player?.durationMs ?: -1

    override val bufferedDurationMs: Long get() = player?.bufferedDurationMs ?: 0

    override val playbackSpeed: Float get() = player?.playbackSpeed ?: 1.0f

    override val volume: Float get() = player?.volume ?: 0f

    override val playbackState: AudioEvent.PlaybackState get() = player?.playbackState ?: AudioEvent.PlaybackState.UNKNOWN

    override val bufferProgress: Int get() = player?.bufferProgress ?: 0

    /**
     * Rebuilt on each read from the current service's own source rather than taken from the
     * engine, so it reflects the current bearer selection rules.
     */
    override val currentBearer: PlaybackBearer?
        get() {
            val service = currentService ?: return null
            val source = service.sourceForService ?: return null
            return createBearer(service, source)
        }

    /**
     * With 3 services, index 1 gives 2 < 3, true; index 2 gives 3 < 3, false. A null list counts
     * as size 0.
     */
    override fun hasNext() = (serviceIndex + 1) < (services?.size ?: 0)

    override fun hasPrevious() = serviceIndex > 0 && (serviceIndex - 1) < (services?.size ?: 0)

    private fun getNextService(): MediaService? {
        // The pre-increment moves serviceIndex before the item is read, so the index already
        // points at the returned service.
        return if (!hasNext()) null else services?.get(++serviceIndex)
    }

    private fun getPreviousService(): MediaService? {
        return if (!hasPrevious()) null else services?.get(--serviceIndex)
    }

    override fun releasePlayer() {
        player?.release()
    }

    override fun pause() {
        player?.pause()
    }

    override fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    override fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    override fun stop() {
        player?.stop()
    }

    /**
     * Checked in priority order: Android Auto first, then Bluetooth only when the permission is
     * granted, then a wired headset, otherwise the speaker.
     */
    override val audioRoute: String
        get() {
            return when {
                context?.isConnected == true -> "Android Auto"
                context?.let { hasBluetoothPermissionGranted(it) } == true && context?.isBluetoothConnected == true -> "Bluetooth"
                context?.hasWiredHeadset == true -> "Headphones"
                else -> "Speaker"
            }
        }

    private var notificationBuilder = NotificationDispatcher()

    private fun notifyListeners(event: AudioEvent) {
        eventListeners.forEach {
            it.playerEventReceived(event)
        }
    }

    /**
     * Connection errors are reported as fatal, playback and playlist parse errors as a recoverable
     * error state; any other code is not reported to the media session.
     */
    private fun reportError(code: Int, message: String) {
        when (PlaybackErrorCode.fromValue(code)) {
            PlaybackErrorCode.CONNECTION_ERROR -> MediaSessionHandler.setFatalError(code, message, positionMs, playbackSpeed)
            PlaybackErrorCode.PLAYBACK_ERROR, PlaybackErrorCode.PLAYLIST_PARSE_ERROR -> MediaSessionHandler.setErrorState(code, message, positionMs, playbackSpeed)
            else -> {}
        }
    }

    /**
     * A null notification leaves the session metadata unchanged.
     */
    private fun updateNotification(notification: NotificationData?) {
        notification ?: return

        context?.let { c ->
            MediaSessionHandler.setMediaSessionMetaData(
                c, config.imageRequestFactory, notification
            )
        }
    }

    /**
     * Nothing is published while no source is set; a null state is sent as UNKNOWN.
     */
    private fun logPlaybackState(state: AudioEvent.PlaybackState?) {
        currentSource?.let {
            MediaSessionHandler.updatePlaybackState(
                playbackState = state ?: AudioEvent.PlaybackState.UNKNOWN,
                position = positionMs,
                speed = playbackSpeed,
                hasNext = hasNext(),
                hasPrevious = hasPrevious(),
                source = it
            )
        }
    }

    /**
     * Polling runs only while PLAYING. STOPPED and PAUSED stop it and zero the last values, so
     * after resuming the first tick emits an event unless progress and buffer are both 0. Other
     * states leave polling as it is.
     */
    private fun handlePlaybackState(state: AudioEvent.PlaybackState?) {

        if (state == AudioEvent.PlaybackState.PLAYING) {
            progressTracker.addCallback(this)
            progressTracker.startPolling()
        } else if (state == AudioEvent.PlaybackState.STOPPED || state == AudioEvent.PlaybackState.PAUSED) {
            progressTracker.removeCallback(this)
            progressTracker.stopPolling()
            lastProgress = 0
            lastBufferProgress = 0
        }
    }

    /**
     * Example: last values 42 and 60 with a new tick of 42 and 60 emit nothing, but the position
     * is still saved on every tick.
     */
    override fun onProgress(startTime: Long, position: Long, duration: Long, bufferProgress: Int) {
        val progress = progressTracker.calculatePercent(position, duration)
        if (progress != lastProgress || bufferProgress != lastBufferProgress) {
            lastProgress = progress
            lastBufferProgress = bufferProgress
            fireProgressEvent(progress, bufferProgress)
        }

        saveCurrentPosition(position)
    }

    /**
     * Every engine event is forwarded to listeners first, then handled by type.
     */
    override fun playerEventReceived(evt: AudioEvent) {

        fireEvent(evt)

        when (evt.event) {
            AudioEvent.PlayerEvent.PLAYBACK -> {
                handlePlaybackState(evt.playbackState)
                logPlaybackState(evt.playbackState)
            }
            AudioEvent.PlayerEvent.COMPLETE -> {
                onComplete(currentService)
            }
            AudioEvent.PlayerEvent.ERROR -> {
                // On error the next candidate stream, if any, is loaded without auto-starting and
                // no error is reported; only when none remain is the error reported and the
                // playlist cleared.
                val bearer = playlistLoader.nextStream()
                if (bearer != null) { // Retry
                    currentSource?.let {
                        loadBearer(bearer, it, false)
                    }
                    return
                }

                val data = evt.data

                // Bundle.getInt returns 0 for a missing key, so the UNKNOWN_ERROR fallback applies
                // only when the event carries no bundle.
                reportError(
                    data?.getInt("error_code") ?: PlaybackErrorCode.UNKNOWN_ERROR.value,
                    data?.getString("error_message") ?: ""
                )

                playlistLoader.reset()
            }
            else -> {}
        }
    }

    /**
     * Either generates a playlist asynchronously and loads its first stream from the callback, or
     * loads the bearer directly.
     */
    private fun startPlayback(
        playlistHelper: PlaylistHelper,
        bearer: PlaybackBearer,
        source: PlayableSource,
        preProcess: MediaResolverFactory?,
        postProcess: UrlResolver?,
        autoPlay: Boolean
    ) {
        if (bearer is MediaRequest && bearer.shouldProducePlaylist() && source is ResolvableSource) {
            playlistHelper.generatePlaylistForStream(
                bearer,
                source,
                object : PlaylistHelper.Callback {
                    override fun onResult(playlist: ResolvedMediaList?, error: Throwable?) {
                        // A generation error is passed through playerEventReceived as an ERROR
                        // event with a parse error code before the next stream is tried.
                        if (error != null) {
                            val bundle = Bundle().apply {
                                putInt("error_code", PlaybackErrorCode.PLAYLIST_PARSE_ERROR.value)
                                putString("error_message", context?.getString(R.string.playlist_error_message))
                            }
                            playerEventReceived(AudioEvent(this, AudioEvent.PlayerEvent.ERROR, data = bundle))
                        }

                        // A null stream here means no candidate could be produced, so playback is
                        // stopped.
                        val next = playlistHelper.nextStream()

                        if (next != null) {
                            loadBearer(next, source, autoPlay)
                        } else {
                            // All streams have been put through with no success
                            stop()
                        }
                    }
                },
                interceptor = preProcess,
                mediaURLTransformer = postProcess
            )
        } else {
            loadBearer(bearer, source, autoPlay)
        }
    }

    /**
     * Requires a current service; the view registers with the media session even when the bearer
     * is not a MediaRequest and so is not loaded.
     */
    private fun loadBearer(bearer: PlaybackBearer, source: PlayableSource, autoPlay: Boolean) {
        val rs = currentService ?: return

        MediaSessionHandler.setPlayer(this)

        if (bearer !is MediaRequest) return

        // autoPlay picks between starting at once and only preparing. Both pass the saved start
        // time, which is -1 when none applies.
        if (autoPlay) {
            player?.playBearer(bearer, source, rs, getServiceStartTimeMs(rs))
        } else {
            player?.prepareBearer(bearer, source, rs, getServiceStartTimeMs(rs))
        }
    }

    /**
     * Returns -1 unless the service's source is resolvable and its bearer opts into persisted
     * positions; then the stored value is returned, which is itself -1 when nothing was saved.
     */
    override fun getServiceStartTimeMs(service: MediaService): Long {
        var position = -1L
        val source = service.sourceForService
        if (source != null) {
            val b = createBearer(service, source)
            b?.let {
                if (it.shouldPersistPlaybackPosition() && source is ResolvableSource) {
                    position = restorePlaybackPosition(source)
                }
            }
        }
        return position
    }

    private fun buildNotification(): NotificationData? {
        context ?: return null

        return notificationBuilder.createDetailFromService(
            currentService,
            playbackState,
            currentSource?.canPause ?: false,
            hasNext(),
            hasPrevious(),
            false,
            ""
        )
    }

    /**
     * Listeners are notified before analytics, and analytics only when a tracker is configured.
     */
    private fun fireEvent(event: AudioEvent) {
        logInfo(this, "fireAudioEvent $event")

        notifyListeners(event)

        if (config.analytics != null) event.dispatchAudioEvent(config.analytics!!)
    }

    private fun AudioEvent.dispatchAudioEvent(analytics: AnalyticsTracker) {
    }

    /**
     * Null when there is no context or the source is not resolvable; otherwise the source picks
     * its bearer from the result of the config's canPlay check.
     */
    private fun createBearer(service: MediaService, source: PlayableSource): PlaybackBearer? {
        return if (context != null && source is ResolvableSource) {
            source.selectBearer(config.ipStreamSelectBehaviour.canPlay(context, service, source, this))
        } else {
            null
        }
    }

    /**
     * The position is reset to 0 so the finished item restarts from the beginning next time, then
     * playback moves to the next service.
     */
    private fun onComplete(service: MediaService?) {
        saveCurrentPosition(0)
        play()
    }

    /**
     * Saves only when the engine's loaded bearer opts into persisted positions and the current
     * source is resolvable.
     */
    override fun saveCurrentPosition(position: Long) {
        player?.bearer?.apply {
            if (shouldPersistPlaybackPosition()) {
                currentSource?.apply {
                    if (this is ResolvableSource) {
                        savePlaybackPosition(this, position)
                    }
                }
            }
        }
    }

    override fun loadService(service: MediaService, source: PlayableSource) {
        updateCurrentService(service)
        updateCurrentSource(source)

        createBearer(service, source)?.let {
            startPlayback(
                playlistLoader, it, source, config.playlistInterceptor, config.mediaURLTransformer, false
            )
        }
    }

    private fun updateCurrentService(value: MediaService?) {
        if (currentService == value) return
        currentService = value
    }

    private fun updateCurrentSource(value: PlayableSource?) {
        if (currentSource == value) return
        currentSource = value
    }

    /**
     * The EmptyPlayer adapter routes the service's resolved source into playService, which keeps
     * the service list intact, unlike this view's own playWithSource.
     */
    override fun resolveAndPlay(service: MediaService) {
        service.play(object : EmptyPlayer() {
            override fun playWithSource(service: MediaService, source: PlayableSource) {
                playService(service, source)
            }
        })
    }

    /**
     * Positions are keyed by source id, matching the key written by savePlaybackPosition; missing
     * preferences or a missing key give -1.
     */
    private fun restorePlaybackPosition(source: ResolvableSource): Long {
        val l = preferences?.getLong("playback_position_ms:${source.id}", -1) ?: -1
        logDebug(this, "persistedPlaybackPosition restore " + ":- positionMs : $l")
        return l
    }

    override fun savePlaybackPosition(source: ResolvableSource, positionMs: Long) {
        preferences?.let {
            val editor = it.edit()
            logDebug(editor, "persistPlaybackPosition save :- positionMs : $positionMs")
            // apply() writes asynchronously, so a read right after may come from the in-memory
            // copy rather than disk.
            editor.putLong("playback_position_ms:${source.id}", positionMs)
            editor.apply()
        }
    }

    /**
     * Preferences are opened once, from the first view's context, and shared by every later
     * instance.
     */
    private fun initPreferences(autoPlay: Boolean) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                "video_player_settings",
                Context.MODE_PRIVATE
            )
        }

        this@AIMVideoView.autoPlay = autoPlay
    }

    /**
     * The TypedArray is recycled right after reading, then the autoPlay value is passed on to
     * initPreferences.
     */
    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.AIMVideoView, 0, 0)
        val autoPlay = readAutoPlayAttribute(array, attrs)
        array.recycle()

        initPreferences(autoPlay)
    }

    private fun readAutoPlayAttribute(array: TypedArray, attrs: AttributeSet): Boolean {
        return array.getBoolean(R.styleable.AIMVideoView_autoPlay, false)
    }

    private companion object {

        /**
         * Held in the companion object, so it outlives any single view and is shared across all of
         * them.
         */
        private var preferences: SharedPreferences? = null
    }
}
