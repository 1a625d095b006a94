/*
 * Plays audio through one of two engines and reports what they do as AudioEvent objects to the
 * registered PlayerEventListeners. playStream builds an ExoPlayer for ResolvedMedia with file or
 * content URIs, and playTriton builds an n_2 from the settings carried by a MediaRequest; both
 * first release any engine already running. Callbacks from either engine are turned into PLAYBACK,
 * COMPLETE, ERROR, METADATA and NEW_AUDIO_SESSION_ID events. The fields bearer, source, service
 * and pendingSeekPosition hold the last request so that retryPlayback and play can restart it, and
 * every error report clears bearer, which stops those restarts. Listeners should be added before
 * playback starts, and release drops the listeners, both engines and the bearer.
 */
package app.player3

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.media.AudioEvent
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackBearer
import app.media.PlaybackErrorCode
import app.media.PlayerEventListener
import app.media.ResolvedMedia
import app.media.SourceType
import app.network.isConnected
import com.renvolia.templateapp.core.startup.Startup.Station
import logging.logCritical
import logging.logDebug
import logging.logError
import logging.logVerbose
import logging.logWarning
import media2.isContentUri
import media2.isFileUri
import media2.isValidStream
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.valdavio.replicapp.kebuena.R
import media.Service2
import ru.c_2
import ru.n_2

/**
 * Implements the four c_2 callback interfaces for the n_2 engine and ExoPlayer's metadata, event
 * and analytics listeners, and registers itself with whichever engine it creates. Query methods
 * use the n_2 engine when one exists, then fall back to ExoPlayer, then to fixed defaults.
 */
class TritonPlayer(private val config: TritonPlayerSettings) :
        c_2.a_2,
        c_2.c_3,
        c_2.b_2,
        c_2.d_2,
        MetadataOutput,
        Player.EventListener,
        AnalyticsListener {

    companion object {
        /**
         * Limits consecutive restarts after BehindLiveWindowException or
         * InvalidResponseCodeException, and the count resets whenever either engine reports
         * playing. Example: the first two such errors restart the stream (count 0→1, then 1→2),
         * and the third is reported as CONNECTION_ERROR.
         */
        private const val MAX_ERROR_RETRIES = 2
        /**
         * Means no seek is pending. The seek code only acts on positions greater than zero, so
         * zero is also treated as none.
         */
        private const val NO_POSITION = -1L

        /**
         * Bundle key for the session id sent with NEW_AUDIO_SESSION_ID events.
         */
        const val KEY_AUDIO_SESSION_ID = "audio_session_id"

        /**
         * Holds the decoded ICY text, or the nested cue point Bundle in events built by b0.
         */
        const val KEY_METADATA = "metadata"
        /**
         * Holds the ordinal of AudioEvent.MetadataType, either PLAIN_TEXT or BUNDLE, so listeners
         * know how to read KEY_METADATA.
         */
        const val KEY_METADATA_TYPE = "metatdata_type"
        const val KEY_METADATA_VALUE = "metadata_value"
        const val KEY_METADATA_DESCRIPTION = "metadata_description"
        const val KEY_METADATA_ID = "metadata_id"
        const val KEY_METADATA_URL = "metadata_url"
        const val KEY_METADATA_TITLE = "metadata_title"
    }

    /**
     * Null until createPlayer succeeds and again after releaseExoPlayer. Every use is null-safe,
     * so calls made while it is null do nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Set only by playTriton. While it is non-null, getPlaybackState, getDuration, getPosition and
     * seekTo read from it instead of exoPlayer.
     */
    private var tritonPlayer: n_2? = null
    /**
     * The request last passed to playStream or playTriton, and retryPlayback picks the engine by
     * its type. stop, release and handleErrorType clear it, after which restarts do nothing.
     */
    private var bearer: PlaybackBearer? = null
    /**
     * Load error policy applied to progressive sources only when isRetryEnabled is true.
     */
    private val retryPolicy = ConfigHolder(config)
    /**
     * Start position waiting for the engine to become ready. It is applied and cleared at the
     * first playing (n_2) or ready (ExoPlayer) state.
     */
    private var pendingSeekPosition: Long = NO_POSITION
    private var source: PlayableSource = Service2.Source()
    /**
     * stop replaces this with a fresh Station.
     */
    private var service: MediaService = Station()
    private val listeners = ArrayList<PlayerEventListener>()
    /**
     * Volume saved by setMute(true). The value -1 means nothing is saved, so unmuting leaves the
     * volume alone.
     */
    private var savedVolume = -1f
    /**
     * Consecutive restart count compared against MAX_ERROR_RETRIES in onPlayerError.
     */
    private var errorRetryCount = 0

    /**
     * Serves content URIs. Every call to the returned factory hands out the one ContentDataSource
     * created here, and ExoPlayer opens it with the URI of the MediaItem.
     */
    private fun createIpsDataSourceFactory(context: Context, mediaUri: Uri): DataSource.Factory {
        val dataSpec = DataSpec(mediaUri)
        val ipsDataSource = ContentDataSource(context)
        return DataSource.Factory { ipsDataSource }
    }

    /**
     * Opens the file once up front, so a missing or unreadable file is caught here. On
     * FileDataSourceException it logs and returns null, which playStream reports as
     * PLAYBACK_ERROR; otherwise the factory returns this already-opened instance on each call.
     */
    private fun createFileDataSourceFactory(mediaUri: Uri): DataSource.Factory? {
        val dataSpec = DataSpec(mediaUri)
        val fileDataSource = FileDataSource()
        try {
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            logWarning(this, e, "Error creating file datasource")
            return null
        }

        return DataSource.Factory { fileDataSource }
    }

    /**
     * Every step that needs a context (building the player, error messages, connectivity checks)
     * is skipped when this returns null.
     */
    private fun getContext(): Context? {
        return TritonAudioPlayer.contextRef.ref().get() as Context?
    }

    /**
     * A listener already in the list by equals is ignored, so each listener gets each event only
     * once.
     */
    fun addListener(listener: PlayerEventListener) {
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    /**
     * Maps the codes passed to F onto AudioEvent states. Code 200 becomes STOPPED here, and F
     * sends the COMPLETE event separately; any code not listed, such as 202, becomes UNKNOWN.
     * Reaching 203 also resets errorRetryCount, even when getPlaybackState is only polling.
     */
    private fun mapTritonState(playbackState: Int): AudioEvent.PlaybackState {
        return when (playbackState) {
            201 -> {
                logDebug(this, "CONNECTING")
                AudioEvent.PlaybackState.BUFFERING
            }
            203 -> {
                logDebug(this, "PLAYING")
                errorRetryCount = 0
                AudioEvent.PlaybackState.PLAYING
            }
            206 -> {
                logDebug(this, "PAUSED")
                AudioEvent.PlaybackState.PAUSED
            }
            205 -> {
                logDebug(this, "STOPPED")
                AudioEvent.PlaybackState.STOPPED
            }
            200 -> {
                logDebug(this, "COMPLETED")
                AudioEvent.PlaybackState.STOPPED
            }
            else -> {
                logDebug(this, "UNKNOWN")
                AudioEvent.PlaybackState.UNKNOWN
            }
        }
    }


    /**
     * The numbers are ExoPlayer's Player state values named in the log calls. When playWhenReady
     * is false the result is PAUSED for every state, so (false, 4) gives PAUSED rather than
     * STOPPED, while (true, 3) gives PLAYING and resets errorRetryCount.
     */
    private fun mapExoState(playWhenReady: Boolean, playbackState: Int): AudioEvent.PlaybackState {
        return when {
            playWhenReady && playbackState == 3 -> {
                logDebug(this, "PLAYING")
                errorRetryCount = 0
                AudioEvent.PlaybackState.PLAYING
            }
            playWhenReady -> {
                when (playbackState) {
                    1 -> {
                        logDebug(this, "IDLE")
                        AudioEvent.PlaybackState.STOPPED
                    }
                    2 -> {
                        logDebug(this, "BUFFERING")
                        AudioEvent.PlaybackState.BUFFERING
                    }
                    4 -> {
                        logDebug(this, "ENDED")
                        AudioEvent.PlaybackState.STOPPED
                    }
                    else -> {
                        logDebug(this, "UNKNOWN")
                        AudioEvent.PlaybackState.UNKNOWN
                    }
                }
            }
            else -> {
                logDebug(this, "PAUSED")
                AudioEvent.PlaybackState.PAUSED
            }
        }
    }

    /**
     * Detaches the event listener and the metadata output, releases the player and nulls the
     * field, so later calls skip it.
     */
    private fun releaseExoPlayer() {
        exoPlayer?.removeListener(this as Player.EventListener)
        exoPlayer?.removeMetadataOutput(this)
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Undoes the registrations made in playTriton by passing null to E, G, F and H, calls C, then
     * drops the reference so that the query methods fall back to exoPlayer.
     */
    private fun releaseTritonPlayer() {
        tritonPlayer?.E(null)
        tritonPlayer?.G(null)
        tritonPlayer?.F(null)
        tritonPlayer?.H(null)
        tritonPlayer?.C()
        tritonPlayer = null
    }

    /**
     * True only for ExoPlayer's ended state while playWhenReady is set, so an end reached while
     * paused does not count.
     */
    private fun isPlaybackEnded(playWhenReady: Boolean, playbackState: Int): Boolean {
        return ((playWhenReady && (playbackState == 4)))
    }

    private fun notifyPlaybackState(playbackState: AudioEvent.PlaybackState, bundle: Bundle?) {
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.PLAYBACK,
                playbackState,
                bundle
        )
    }

    /**
     * Builds one AudioEvent, tagged with this player and the current source's type, and hands it
     * to each listener in turn in registration order.
     */
    private fun notifyPlayerEvent(
            event: AudioEvent.PlayerEvent,
            playbackState: AudioEvent.PlaybackState,
            bundle: Bundle?
    ) {
        val playerEvent = AudioEvent(
                this,
                event,
                playbackState,
                source.type,
                bundle
        )
        listeners.forEach { listener ->
            listener.playerEventReceived(playerEvent)
        }
    }

    /**
     * Sends a localized error for CONNECTION_ERROR or PLAYBACK_ERROR and nothing for other codes.
     * In every case bearer is cleared, so retryPlayback and play cannot restart the failed
     * request.
     */
    private fun handleErrorType(
            context: Context,
            errorCode: PlaybackErrorCode
    ) {
        when (errorCode) {
            PlaybackErrorCode.CONNECTION_ERROR -> reportConnectivityError(context)
            PlaybackErrorCode.PLAYBACK_ERROR -> reportPlaybackError(context)
            else -> {
                // Ignore
            }
        }
        bearer = null
    }

    private fun reportConnectivityError(context: Context) {
        reportError(
                context.getString(R.string.connectivity_error),
                PlaybackErrorCode.CONNECTION_ERROR
        )
    }

    private fun reportPlaybackError(context: Context) {
        reportError(
                context.getString(R.string.playback_error),
                PlaybackErrorCode.PLAYBACK_ERROR
        )
    }

    /**
     * Listeners get the message under "error_message" and the numeric code under "error_code",
     * with the state UNKNOWN.
     */
    private fun reportError(message: String, errorCode: PlaybackErrorCode) {
        logVerbose(this, "Exception: $message")

        val bundle = Bundle()
        bundle.putString("error_message", message)
        bundle.putInt("error_code", errorCode.value)

        notifyPlayerEvent(
                AudioEvent.PlayerEvent.ERROR,
                AudioEvent.PlaybackState.UNKNOWN,
                bundle
        )
    }

    /**
     * Builds a SimpleExoPlayer with adaptive track selection and default load control, and
     * registers this object for analytics, player and metadata callbacks. With no context nothing
     * is built, and exoPlayer keeps its earlier value, which is null after a release.
     */
    private fun createPlayer() {
        getContext()?.let { context ->
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
            val renderersFactory = DefaultRenderersFactory(context)
            renderersFactory.setExtensionRendererMode(1)
            // Create the player
            exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(DefaultLoadControl())
                    .build()


            // The second argument, true, makes ExoPlayer handle audio focus itself.
            exoPlayer?.setAudioAttributes(
                    AudioAttributes.Builder()
                            .setUsage(1)
                            .setContentType(2)
                            .build(), true
            )

            exoPlayer?.addAnalyticsListener(this)
            exoPlayer?.addListener(this as Player.EventListener)
            exoPlayer?.addMetadataOutput(this)
        }
    }

    /**
     * True only for a dynamic, seekable window longer than ten minutes. For example, a 900000 ms
     * window gives true, a 300000 ms window gives false, and a window that is not dynamic always
     * gives false.
     */
    private fun isDurationOverLimit(): Boolean {
        var isOverLimit = false
        val player = exoPlayer
        if (player != null) {
            if (isDynamicWindow() && player.isCurrentWindowSeekable) {
                val window = Timeline.Window()
                player.currentTimeline.getWindow(player.currentWindowIndex, window)
                // longer than ten minutes
                if (window.durationMs > 600000L) {
                    isOverLimit = true
                }
            }
        }

        return isOverLimit
    }

    /**
     * The timeline lookup can throw IndexOutOfBoundsException, and that case is treated as not
     * dynamic.
     */
    private fun isDynamicWindow(): Boolean {
        return try {
            exoPlayer?.isCurrentWindowDynamic ?: false
        } catch (e: IndexOutOfBoundsException) {
            logCritical(this, e, "Error when determining if window is dynamic")
            false
        }
    }

    /**
     * The elvis operator binds tighter than &&, so this reads as (seekable or false) &&
     * isDurationOverLimit(). The result therefore needs a seekable window of more than ten
     * minutes.
     */
    private fun isSeekableWindow(): Boolean {
        return try {
            exoPlayer?.isCurrentWindowSeekable ?: false && isDurationOverLimit()
        } catch (e: IndexOutOfBoundsException) {
            logCritical(this, e, "Error when determining if window is seekable")
            false
        }
    }

    /**
     * Each TextInformationFrame becomes a METADATA event carrying its description and value as
     * plain text.
     */
    private fun onHlsMetadata(metadata: TextInformationFrame) {
        logDebug(this, "onHlsMetaData: $metadata")
        val bundle = Bundle()
        bundle.putString(KEY_METADATA_DESCRIPTION, metadata.description)
        bundle.putString(KEY_METADATA_VALUE, metadata.value)
        bundle.putInt(KEY_METADATA_TYPE, AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.METADATA,
                AudioEvent.PlaybackState.UNKNOWN,
                bundle
        )
    }

    /**
     * The raw ICY bytes are decoded as UTF-8 into KEY_METADATA, alongside the title and url,
     * either of which may be null.
     */
    private fun onIcyMetadata(metadata: IcyInfo) {
        logDebug(this, String.format("onIcyMetaData: %s", metadata.toString()))

        val bundle = Bundle()
        bundle.putString(KEY_METADATA, String(metadata.rawMetadata, Charsets.UTF_8))
        bundle.putString(KEY_METADATA_TITLE, metadata.title)
        bundle.putString(KEY_METADATA_URL, metadata.url)
        bundle.putInt(KEY_METADATA_TYPE, AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.METADATA,
                AudioEvent.PlaybackState.UNKNOWN,
                bundle
        )
    }

    /**
     * Used by playTriton: it clears the pending seek, releases both engines and builds a fresh
     * idle ExoPlayer. Callers must set a new start position after this call, because it wipes the
     * old one.
     */
    private fun recreatePlayers() {
        pendingSeekPosition = -1
        releaseExoPlayer()
        releaseTritonPlayer()
        createPlayer()
    }

    /**
     * Used by playStream before createPlayer. It clears the pending seek and releases n_2 before
     * ExoPlayer.
     */
    private fun releasePlayers() {
        pendingSeekPosition = -1
        releaseTritonPlayer()
        releaseExoPlayer()
    }

    /**
     * Restarts the last request with the stored source, service and pending position. The position
     * is read here, before the callee clears the field, so a seek not yet applied survives the
     * restart. A MediaRequest goes through playTriton after a connectivity check, a ResolvedMedia
     * goes through playStream, and a null bearer does nothing.
     */
    private fun retryPlayback() {
        val currentBearer = bearer
        if (currentBearer is MediaRequest) {
            getContext()?.let { context ->
                if (!context.isConnected) {
                    reportConnectivityError(context)
                } else {
                    playTriton(currentBearer, this.source, this.service, this.pendingSeekPosition)
                }
            }
        } else if (currentBearer is ResolvedMedia) {
            playStream(
                    getContext(),
                    currentBearer,
                    this.source,
                    this.service,
                    this.pendingSeekPosition
            )
        }
    }

    /**
     * Clears the listeners first, so nothing emitted from now on reaches them. The instance can be
     * played again later, but listeners must be added anew.
     */
    fun release() {
        listeners.clear()
        releaseTritonPlayer()
        releaseExoPlayer()
        bearer = null
    }

    /**
     * Callback from n_2 with its state code. For IP sources, the source's loading flag is set to
     * whether ExoPlayer's window is dynamic and seekable beyond ten minutes. On 200 or 202 without
     * connectivity, a CONNECTION_ERROR goes out before the state event and clears bearer. After
     * that the mapped state is sent, then COMPLETE for 200, or the pending seek once for 203.
     */
    override fun F(playerControl: c_2?, state: Int) {
        logDebug(this, "onStateChanged ($state)")
        if (source.type == SourceType.IP) {
            val loading = isDynamicWindow() && isSeekableWindow()
            source.setLoading(loading)
            source.setLoading(loading)
        }

        if (state == 200 || state == 202) {
            getContext()?.let { context ->
                if (!context.isConnected) {
                    handleErrorType(context, PlaybackErrorCode.CONNECTION_ERROR)
                }
            }
        }

        notifyPlaybackState(
                mapTritonState(state),
                null
        )

        when (state) {
            200 -> {
                notifyPlayerEvent(
                        AudioEvent.PlayerEvent.COMPLETE,
                        AudioEvent.PlaybackState.UNKNOWN,
                        null
                )
            }
            203 -> {
                if (pendingSeekPosition > 0) {
                    seekTo(pendingSeekPosition)
                    pendingSeekPosition = NO_POSITION
                }
            }
        }
    }

    /**
     * Same flow for ExoPlayer. When idle (1) without connectivity it reports CONNECTION_ERROR,
     * then sends the mapped state, then COMPLETE if playback ended while playWhenReady was set. On
     * ready (3) it applies the pending seek, even when paused.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        logDebug(this, "onPlayerStateChanged ($playWhenReady, $playbackState)")
        if (source.type == SourceType.IP) {
            val loading = isDynamicWindow() && isSeekableWindow()
            source.setLoading(loading)
            source.setLoading(loading)
        }

        if (playbackState == 1) {
            getContext()?.let { context ->
                if (!context.isConnected) {
                    handleErrorType(context, PlaybackErrorCode.CONNECTION_ERROR)
                }
            }
        }

        notifyPlaybackState(
                mapExoState(playWhenReady, playbackState),
                null
        )

        if (isPlaybackEnded(playWhenReady, playbackState)) {
            notifyPlayerEvent(
                    AudioEvent.PlayerEvent.COMPLETE,
                    AudioEvent.PlaybackState.UNKNOWN,
                    null
            )
        }

        if (playbackState == 3) {
            if (pendingSeekPosition > 0) {
                seekTo(pendingSeekPosition)
                pendingSeekPosition = NO_POSITION
            }
        }
    }

    /**
     * Only BehindLiveWindowException or InvalidResponseCodeException triggers a restart, and only
     * while errorRetryCount is below MAX_ERROR_RETRIES. Any other error, or a third such error in
     * a row, is reported as CONNECTION_ERROR; with no context nothing happens.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        logVerbose(this, "onPlayerError() " + error.message)
        getContext()?.let { context ->
            if ((error.sourceException is BehindLiveWindowException || error.sourceException is HttpDataSource.InvalidResponseCodeException)
                    && errorRetryCount < MAX_ERROR_RETRIES
            ) {
                logError(
                        context,
                        error.sourceException,
                        "BehindLiveWindowException or InvalidResponseCodeException - will restart stream"
                )
                errorRetryCount++
                retryPlayback()
            } else {
                handleErrorType(context, PlaybackErrorCode.CONNECTION_ERROR)
            }
        }
    }

    /**
     * Uses the n_2 state when that engine exists, then ExoPlayer, and returns STOPPED when neither
     * exists.
     */
    fun getPlaybackState(): AudioEvent.PlaybackState {
        return tritonPlayer?.let {
            mapTritonState(it.p())
        } ?: exoPlayer?.let {
            mapExoState(it.playWhenReady, it.playbackState)
        } ?: AudioEvent.PlaybackState.STOPPED
    }

    /**
     * Start time in ms of ExoPlayer's current window. It returns -1 when there is no player or the
     * timeline is empty, and n_2 is never consulted.
     */
    fun getWindowPosition(): Long {
        var position = -1L
        exoPlayer?.let {
            if (!it.currentTimeline.isEmpty) {
                val window = Timeline.Window()
                it.currentTimeline.getWindow(it.currentWindowIndex, window)
                position = window.windowStartTimeMs
            }
        }
        return position
    }

    /**
     * Nests the cue point bundle under KEY_METADATA with the fixed id "triton_cue_point" and the
     * type BUNDLE, so listeners can tell it apart from plain-text metadata.
     */
    override fun b0(playerControl: c_2?, bundle: Bundle?) {
        logDebug(this, "onCuePointReceived: $bundle")
        val metadataBundle = Bundle()
        metadataBundle.putString(KEY_METADATA_ID, "triton_cue_point")
        metadataBundle.putBundle(KEY_METADATA, bundle)
        metadataBundle.putInt(KEY_METADATA_TYPE, AudioEvent.MetadataType.BUNDLE.ordinal)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.METADATA,
                AudioEvent.PlaybackState.UNKNOWN,
                metadataBundle
        )
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, sessionId: Int) {
        val sessionBundle = Bundle()
        sessionBundle.putInt(KEY_AUDIO_SESSION_ID, sessionId)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.NEW_AUDIO_SESSION_ID,
                AudioEvent.PlaybackState.UNKNOWN,
                sessionBundle
        )
    }

    /**
     * Each entry in a Metadata produces its own METADATA event, and entries of other types are
     * dropped.
     */
    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            when (val entry = metadata.get(i)) {
                is TextInformationFrame -> {
                    onHlsMetadata(entry)
                }
                is IcyInfo -> {
                    onIcyMetadata(entry)
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    fun getBearer(): PlaybackBearer? {
        return bearer
    }

    /**
     * Returns 1.0 when there is no ExoPlayer, and n_2 is never consulted.
     */
    fun getPlaybackSpeed(): Float {
        return exoPlayer?.playbackParameters?.speed ?: 1.0f
    }

    /**
     * When source.canPause is false it falls back to stop(), which also clears bearer, so a later
     * play cannot restart the stream.
     */
    fun pause() {
        logDebug(this, "pause")
        if (source.canPause) {
            exoPlayer?.playWhenReady = false
            tritonPlayer?.A()
        } else {
            logDebug(this, "content is not seekable or window is not large enough, stop instead.")
            stop()
        }
    }

    fun play() {
        logDebug(this, "play")
        // When tritonPlayer is null, p() yields null, which never equals c_2.STATE_PAUSED, so the
        // ExoPlayer branch runs. States 4 and 1 go through retryPlayback, which does nothing if
        // bearer was cleared.
        if (tritonPlayer?.p() != c_2.STATE_PAUSED) exoPlayer?.let {
            if (it.playbackState == 4 || it.playbackState == 1) {
                //stream was stopped and needs to be restarted.
                retryPlayback()
            } else {
                exoPlayer?.playWhenReady = true
            }
        }
        // Runs whenever an n_2 exists, whichever branch ran above.
        tritonPlayer?.B()
    }

    fun playStream(
            context: Context?,
            bearer: ResolvedMedia,
            source: PlayableSource,
            service: MediaService,
            position: Long
    ) {
        logDebug(this, "play $bearer")

        // The old engines are released before anything else is set, so their late callbacks cannot
        // mix with the new request.
        releasePlayers()
        createPlayer()

        // A position of zero or less leaves the cleared pending seek in place, so playback starts
        // at the default position.
        if (position > 0) {
            this.pendingSeekPosition = position
        }

        this.bearer = bearer
        this.source = source
        this.service = service

        logDebug(this, "mediaURI ${bearer.uri}")
        logDebug(this, "mimeType: ${bearer.mimeType}")

        val mediaUri = bearer.uri
        // Only file and content URIs get a data source. Any other valid URI, or a content URI with
        // a null context, gives null and is reported as PLAYBACK_ERROR.
        if (mediaUri != null && bearer.isValidStream) {
            val dataSourceFactory = when {
                bearer.isFileUri -> createFileDataSourceFactory(mediaUri)
                bearer.isContentUri && context != null -> createIpsDataSourceFactory(context, mediaUri)
                else -> null
            }

            if (dataSourceFactory == null) {
                logVerbose(this, "Datasource could not be created")
                getContext()?.let { context ->
                    handleErrorType(context, PlaybackErrorCode.PLAYBACK_ERROR)
                }
            } else {
                val extractorsFactory = DefaultExtractorsFactory()
                var factory = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                // Otherwise ExoPlayer's default retry counts apply.
                if (isRetryEnabled()) {
                    factory = factory.setLoadErrorHandlingPolicy(retryPolicy)
                }

                val uri = bearer.uri
                if (uri != null) {
                    val mediaSource = factory.createMediaSource(MediaItem.fromUri(uri))
                    // playWhenReady is set before prepare, so playback starts once ready without
                    // another play call.
                    exoPlayer?.playWhenReady = true
                    exoPlayer?.setMediaSource(mediaSource)
                    exoPlayer?.prepare()
                } else {
                    logVerbose(this, "Media URI cannot be null")
                    getContext()?.let { context ->
                        handleErrorType(context, PlaybackErrorCode.PLAYBACK_ERROR)
                    }
                }
            }
        } else {
            logVerbose(this, "Invalid Source")
            getContext()?.let { context ->
                handleErrorType(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
        }
    }

    fun playTriton(
            bearer: MediaRequest,
            source: PlayableSource,
            service: MediaService,
            position: Long
    ) {
        logDebug(this, "play $bearer")

        // Connectivity is checked before anything is torn down, so a start that fails here leaves
        // the existing engines untouched and sends STOPPED followed by the error. With no context
        // the check is skipped.
        getContext()?.let { context ->
            if (!context.isConnected) {
                notifyPlayerEvent(
                        AudioEvent.PlayerEvent.PLAYBACK,
                        AudioEvent.PlaybackState.STOPPED,
                        null
                )
                reportConnectivityError(context)
                return
            }
        }

        recreatePlayers()
        // Set after recreatePlayers, because that call resets the pending seek.
        if (position > 0) {
            this.pendingSeekPosition = position
        }

        this.bearer = bearer
        this.source = source
        this.service = service

        // The bearer must also implement TritonPlayerConfigHolder to supply settings. If it does
        // not, PLAYBACK_ERROR is reported, leaving only the freshly recreated, idle ExoPlayer.
        if (bearer !is TritonPlayerConfigHolder) {
            logVerbose(
                    this,
                    "Bearer must be of type ${TritonPlayerConfigHolder::class.java.simpleName} in order to work with the Triton player"
            )

            getContext()?.let { context ->
                handleErrorType(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
            return
        }

        val playerSettings = bearer.settings
        logDebug(this, "settings $playerSettings")

        getContext()?.let { context ->
            try {
                // Any exception while building or configuring n_2 is reported as PLAYBACK_ERROR,
                // and by then tritonPlayer may already be assigned. On success this object is
                // passed to E, G, F and H, and then B is called.
                val player = n_2(context, playerSettings)
                tritonPlayer = player
                player.E(this)
                tritonPlayer?.G(this)
                tritonPlayer?.F(this)
                tritonPlayer?.H(this)
                tritonPlayer?.B()
            } catch (e: Exception) {
                e.printStackTrace()
                handleErrorType(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
        }
    }

    /**
     * Returns l() from n_2 when it exists, otherwise ExoPlayer's duration, or -1 when there is
     * neither.
     */
    fun getDuration(): Long {
        return if (tritonPlayer != null) {
            tritonPlayer!!.l()
        } else {
            exoPlayer?.duration ?: -1L
        }
    }

    /**
     * Returns n() from n_2 when it exists, otherwise ExoPlayer's position, or -1 when there is
     * neither.
     */
    fun getPosition(): Long {
        return tritonPlayer?.let {
            it.n()
        } ?: exoPlayer?.let {
            it.currentPosition
        } ?: -1
    }

    fun getCurrentWindowIndex(): Int {
        return exoPlayer?.currentWindowIndex ?: 0
    }

    fun getBufferedPosition(): Long {
        return exoPlayer?.bufferedPosition ?: 0L
    }

    fun seekTo(position: Long) {
        logDebug(this, "seekTo $position")
        // n_2 takes an Int, so the Long position is narrowed with toInt(). ExoPlayer is used only
        // when there is no n_2.
        tritonPlayer?.let {
            it.D(position.toInt())
        } ?: run {
            exoPlayer?.seekTo(position)
        }
    }

    /**
     * Only ExoPlayer's volume is affected. Example: muting at 0.8 saves 0.8 and sets 0, and
     * unmuting restores 0.8. Muting with no player saves -1, so the next unmute changes nothing.
     */
    fun setMute(mute: Boolean) {
        logDebug(this, "setMute $mute")
        if (mute) {
            savedVolume = exoPlayer?.volume ?: -1f
            if (savedVolume >= 0) {
                exoPlayer?.volume = 0f
            }
        } else {
            if (savedVolume >= 0) {
                exoPlayer?.volume = savedVolume
            }
        }
    }

    fun isPrefetchEnabled(): Boolean {
        return config.isPrefetchEnabled()
    }

    /**
     * Read on each playStream call to decide whether retryPolicy is attached.
     */
    fun isRetryEnabled(): Boolean {
        return config.isRetryEnabled()
    }

    /**
     * Stops both engines without releasing them, clears bearer so that play cannot restart the
     * request, and resets service.
     */
    fun stop() {
        logDebug(this, "stop")
        tritonPlayer?.I()
        exoPlayer?.stop()
        bearer = null
        service = Station()
    }

    /**
     * Gives every data type the minimum retry count from config.getRetryCount() and keeps the rest
     * of the default policy.
     */
    inner class ConfigHolder(private val config: TritonPlayerSettings) : DefaultLoadErrorHandlingPolicy() {

        override fun getMinimumLoadableRetryCount(dataType: Int): Int {
            return config.getRetryCount()
        }
    }

    /**
     * Info reports from n_2 are only logged.
     */
    override fun H(playerControl: c_2?, what: Int, extra: Int) {
        logDebug(this, "onInfo($what,$extra)")
    }

    /**
     * Metadata bundles from n_2 are only logged, while cue points from b0 are forwarded to
     * listeners.
     */
    override fun o0(playerControl: c_2?, bundle: Bundle?) {
        logDebug(this, "onMetaDataReceived: " + bundle)
    }
}
