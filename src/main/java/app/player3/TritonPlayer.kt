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
import ru.c_2
import ru.n_2
import s7.w_2
import v5.e1_2
import v5.p1_2
import v5.r0_2
import v5.s1_2

class TritonPlayer(private val config: PlayerConfig) :
        c_2.a_2,
        c_2.c_3,
        c_2.b_2,
        c_2.d_2,
        o6.f_2,
        e1_2.b_2,
        w5.c_2 {

    companion object {
        private const val MAX_ERROR_RETRIES = 2
        private const val NO_POSITION = -1L

        const val KEY_AUDIO_SESSION_ID = "audio_session_id"

        const val KEY_METADATA = "metadata"
        const val KEY_METADATA_TYPE = "metatdata_type"
        const val KEY_METADATA_VALUE = "metadata_value"
        const val KEY_METADATA_DESCRIPTION = "metadata_description"
        const val KEY_METADATA_ID = "metadata_id"
        const val KEY_METADATA_URL = "metadata_url"
        const val KEY_METADATA_TITLE = "metadata_title"
    }

    private var exoPlayer: p1_2? = null
    private var tritonPlayer: n_2? = null
    private var bearer: PlaybackBearer? = null
    private val retryPolicy = ConfigHolder(config)
    private var pendingSeekPosition: Long = NO_POSITION
    private var source: PlayableSource = Station.Source()
    private var service: MediaService = Station()
    private val listeners = ArrayList<PlayerEventListener>()
    private var savedVolume = -1f
    private var errorRetryCount = 0

    private fun createIpsDataSourceFactory(context: Context, mediaUri: Uri): s7.k_2.a_2 {
        val dataSpec = s7.n_2(mediaUri)
        val ipsDataSource = IpsDataSource(context, dataSpec)
        return s7.k_2.a_2 { ipsDataSource }
    }

    private fun createFileDataSourceFactory(mediaUri: Uri): s7.k_2.a_2? {
        val dataSpec = s7.n_2(mediaUri)
        val fileDataSource = w_2()
        try {
            fileDataSource.j(dataSpec)
        } catch (e: w_2.a_2) {
            logWarning(this, e, "Error creating file datasource")
            return null
        }

        return s7.k_2.a_2 { fileDataSource }
    }

    private fun getContext(): Context? {
        return TritonAudioPlayer.contextRef.ref().get() as Context?
    }

    fun addListener(listener: PlayerEventListener) {
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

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

    private fun releaseExoPlayer() {
        exoPlayer?.Q(this)
        exoPlayer?.X0(this)
        exoPlayer?.V0()
        exoPlayer = null
    }

    private fun releaseTritonPlayer() {
        tritonPlayer?.E(null)
        tritonPlayer?.G(null)
        tritonPlayer?.F(null)
        tritonPlayer?.H(null)
        tritonPlayer?.C()
        tritonPlayer = null
    }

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

    private fun createPlayer() {
        getContext()?.let { context ->
            val trackSelectionFactory = p7.a_2.d_2()
            val trackSelector = p7.f_2(context, trackSelectionFactory)
            val renderersFactory = v5.l_2(context)
            renderersFactory.i(1)
            // Create the player
            exoPlayer = p1_2.b_2(context, renderersFactory)
                    .x(trackSelector)
                    .w(v5.j_2())
                    .u()


            exoPlayer?.c1(
                    x5.d_2.b_2()
                            .c(1)
                            .b(2)
                            .a(), true
            )

            exoPlayer?.K0(this)
            exoPlayer?.G(this)
            exoPlayer?.J0(this)
        }
    }

    private fun isDurationOverLimit(): Boolean {
        var isOverLimit = false
        val player = exoPlayer
        if (player != null) {
            if (isDynamicWindow() && player.m()) {
                val window = s1_2.c_2()
                player.O().n(player.s(), window)
                // longer than ten minutes
                if (window.c() > 600000L) {
                    isOverLimit = true
                }
            }
        }

        return isOverLimit
    }

    private fun isDynamicWindow(): Boolean {
        return try {
            exoPlayer?.b0() ?: false
        } catch (e: IndexOutOfBoundsException) {
            logCritical(this, e, "Error when determining if window is dynamic")
            false
        }
    }

    private fun isSeekableWindow(): Boolean {
        return try {
            exoPlayer?.m() ?: false && isDurationOverLimit()
        } catch (e: IndexOutOfBoundsException) {
            logCritical(this, e, "Error when determining if window is seekable")
            false
        }
    }

    private fun onHlsMetadata(metadata: t6.m_2) {
        logDebug(this, "onHlsMetaData: $metadata")
        val bundle = Bundle()
        bundle.putString(KEY_METADATA_DESCRIPTION, metadata.b)
        bundle.putString(KEY_METADATA_VALUE, metadata.c)
        bundle.putInt(KEY_METADATA_TYPE, AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.METADATA,
                AudioEvent.PlaybackState.UNKNOWN,
                bundle
        )
    }

    private fun onIcyMetadata(metadata: s6.c_2) {
        logDebug(this, String.format("onIcyMetaData: %s", metadata.toString()))

        val bundle = Bundle()
        bundle.putString(KEY_METADATA, String(metadata.a, Charsets.UTF_8))
        bundle.putString(KEY_METADATA_TITLE, metadata.b)
        bundle.putString(KEY_METADATA_URL, metadata.c)
        bundle.putInt(KEY_METADATA_TYPE, AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.METADATA,
                AudioEvent.PlaybackState.UNKNOWN,
                bundle
        )
    }

    private fun recreatePlayers() {
        pendingSeekPosition = -1
        releaseExoPlayer()
        releaseTritonPlayer()
        createPlayer()
    }

    private fun releasePlayers() {
        pendingSeekPosition = -1
        releaseTritonPlayer()
        releaseExoPlayer()
    }

    private fun retryPlayback() {
        val currentBearer = bearer
        if (currentBearer is MediaRequest) {
            getContext()?.let { context ->
                if (!isConnected(context)) {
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

    fun release() {
        listeners.clear()
        releaseTritonPlayer()
        releaseExoPlayer()
        bearer = null
    }

    override fun F(playerControl: c_2?, state: Int) {
        logDebug(this, "onStateChanged ($state)")
        if (source.type == SourceType.IP) {
            val loading = isDynamicWindow() && isSeekableWindow()
            source.setLoading(loading)
            source.setLoading(loading)
        }

        if (state == 200 || state == 202) {
            getContext()?.let { context ->
                if (!isConnected(context)) {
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

    override fun R(playWhenReady: Boolean, playbackState: Int) {
        logDebug(this, "onPlayerStateChanged ($playWhenReady, $playbackState)")
        if (source.type == SourceType.IP) {
            val loading = isDynamicWindow() && isSeekableWindow()
            source.setLoading(loading)
            source.setLoading(loading)
        }

        if (playbackState == 1) {
            getContext()?.let { context ->
                if (!isConnected(context)) {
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

    override fun W(error: v5.m_2) {
        logVerbose(this, "onPlayerError() " + error.message)
        getContext()?.let { context ->
            if ((error.h() is w6.b_2 || error.h() is s7.x_2.e_2)
                    && errorRetryCount < MAX_ERROR_RETRIES
            ) {
                logError(
                        context,
                        error.h(),
                        "BehindLiveWindowException or InvalidResponseCodeException - will restart stream"
                )
                errorRetryCount++
                retryPlayback()
            } else {
                handleErrorType(context, PlaybackErrorCode.CONNECTION_ERROR)
            }
        }
    }

    fun getPlaybackState(): AudioEvent.PlaybackState {
        return tritonPlayer?.let {
            mapTritonState(it.p())
        } ?: exoPlayer?.let {
            mapExoState(it.g(), it.playbackState)
        } ?: AudioEvent.PlaybackState.STOPPED
    }

    fun getWindowPosition(): Long {
        var position = -1L
        exoPlayer?.let {
            if (!it.O().q()) {
                val window = s1_2.c_2()
                it.O().n(it.s(), window)
                position = window.f
            }
        }
        return position
    }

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

    override fun f0(eventTime: w5.c_2.a_2, sessionId: Int) {
        val sessionBundle = Bundle()
        sessionBundle.putInt(KEY_AUDIO_SESSION_ID, sessionId)
        notifyPlayerEvent(
                AudioEvent.PlayerEvent.NEW_AUDIO_SESSION_ID,
                AudioEvent.PlaybackState.UNKNOWN,
                sessionBundle
        )
    }

    override fun g(metadata: o6.a_2) {
        for (i in 0 until metadata.d()) {
            when (val entry = metadata.c(i)) {
                is t6.m_2 -> {
                    onHlsMetadata(entry)
                }
                is s6.c_2 -> {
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

    fun getPlaybackSpeed(): Float {
        return exoPlayer?.d()?.a ?: 1.0f
    }

    fun pause() {
        logDebug(this, "pause")
        if (source.isResolving) {
            exoPlayer?.w(false)
            tritonPlayer?.A()
        } else {
            logDebug(this, "content is not seekable or window is not large enough, stop instead.")
            stop()
        }
    }

    fun play() {
        logDebug(this, "play")
        exoPlayer?.let {
            if (it.playbackState == 4 || it.playbackState == 1) {
                //stream was stopped and needs to be restarted.
                retryPlayback()
            } else {
                exoPlayer?.w(true)
            }
        }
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

        releasePlayers()
        createPlayer()

        if (position > 0) {
            this.pendingSeekPosition = position
        }

        this.bearer = bearer
        this.source = source
        this.service = service

        logDebug(this, "mediaURI ${bearer.getUri()}")
        logDebug(this, "mimeType: ${bearer.mimeType}")

        val mediaUri = bearer.getUri()
        if (mediaUri != null && isValidStream(bearer)) {
            val dataSourceFactory = when {
                isFileUri(bearer) -> createFileDataSourceFactory(mediaUri)
                isContentUri(bearer) && context != null -> createIpsDataSourceFactory(context, mediaUri)
                else -> null
            }

            if (dataSourceFactory == null) {
                logVerbose(this, "Datasource could not be created")
                getContext()?.let { context ->
                    handleErrorType(context, PlaybackErrorCode.PLAYBACK_ERROR)
                }
            } else {
                val extractorsFactory = DefaultExtractorsFactory()
                var factory = w6.m0_2.b_2(dataSourceFactory, extractorsFactory)
                if (isRetryEnabled()) {
                    factory = factory.a(retryPolicy)
                }

                val uri = bearer.getUri()
                if (uri != null) {
                    val mediaSource = factory.c(r0_2.b(uri))
                    exoPlayer?.w(true)
                    exoPlayer?.d1(mediaSource)
                    exoPlayer?.U0()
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

        getContext()?.let { context ->
            if (!isConnected(context)) {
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
        if (position > 0) {
            this.pendingSeekPosition = position
        }

        this.bearer = bearer
        this.source = source
        this.service = service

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

    fun getDuration(): Long {
        return if (tritonPlayer != null) {
            tritonPlayer!!.l()
        } else {
            exoPlayer?.duration ?: -1L
        }
    }

    fun getPosition(): Long {
        return tritonPlayer?.let {
            it.n()
        } ?: exoPlayer?.let {
            it.W()
        } ?: -1
    }

    fun getCurrentWindowIndex(): Int {
        return exoPlayer?.Y() ?: 0
    }

    fun getBufferedPosition(): Long {
        return exoPlayer?.e() ?: 0L
    }

    fun seekTo(position: Long) {
        logDebug(this, "seekTo $position")
        tritonPlayer?.let {
            it.D(position.toInt())
        } ?: run {
            exoPlayer?.c0(position)
        }
    }

    fun setMute(mute: Boolean) {
        logDebug(this, "setMute $mute")
        if (mute) {
            savedVolume = exoPlayer?.volume ?: -1f
            if (savedVolume >= 0) {
                exoPlayer?.j1(0f)
            }
        } else {
            if (savedVolume >= 0) {
                exoPlayer?.j1(savedVolume)
            }
        }
    }

    fun isPrefetchEnabled(): Boolean {
        return config.isPrefetchEnabled()
    }

    fun isRetryEnabled(): Boolean {
        return config.isRetryEnabled()
    }

    fun stop() {
        logDebug(this, "stop")
        tritonPlayer?.I()
        exoPlayer?.d0()
        bearer = null
        service = Station()
    }

    inner class ConfigHolder(private val config: PlayerConfig) : s7.v_2() {

        override fun d(dataType: Int): Int {
            return config.getRetryCount()
        }
    }

    override fun H(playerControl: c_2?, what: Int, extra: Int) {
        logDebug(this, "onInfo($what,$extra)")
    }

    override fun o0(playerControl: c_2?, bundle: Bundle?) {
        logDebug(this, "onMetaDataReceived: " + bundle)
    }
}
