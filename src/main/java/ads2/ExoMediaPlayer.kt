package ads2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.media.AudioEvent
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlaybackBearer
import app.media.PlaybackErrorCode
import app.media.PlayableSource
import app.media.PlayerEventListener
import app.media.ResolvedMedia
import app.media.SourceType
import app.network.isConnected
import logging.logAlert
import logging.logCritical
import logging.logDebug
import logging.logError
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import media.Service2
import media2.isContentUri
import media2.isFileUri
import media2.isValidMedia
import media2.isValidStream
import ads.AdTagLoader
import o6.f_2
import s7.n_2
import s7.v_2
import s7.w_2
import s7.x_2
import okhttp3.OkHttpClient
import okhttp3.Protocol
import t6.m_2
import v5.c1_2
import v5.e1_2
import v5.p1_2
import v5.r0_2
import v5.s1_2
import w6.m0_2

/**
 * Keeps one p1_2 in player and rebuilds it for every new item. prepareMediaSource handles
 * MediaRequest bearers fetched over OkHttp, and prepareBearerSource handles ResolvedMedia bearers
 * backed by file or content URIs. Both store the bearer and configs that restartPlayback replays
 * later. The overridden callbacks R, W, g and f0 turn player activity into AudioEvent objects sent
 * to eventListeners. maxRetryCount and retryDelayMs only reach RetryPolicy, which is attached only
 * when handleRetries is true and only on the ResolvedMedia path.
 */
@Suppress("LongParameterList", "LargeClass", "TooManyFunctions")
class ExoMediaPlayer(
    val handleRetries: Boolean = true,
    private val retryDelayMs: Long = 1000L,
    private val maxRetryCount: Int = 3,
    private val handleAudioFocus: Boolean = true,
    private val userAgent: String? = System.getProperty("http.agent"),
    private val headers: Map<String, String> = HashMap(),
    private val adsLoaderProviderType: AdsLoaderProviderType? = null
) : e1_2.b_2, f_2, w5.c_2 {

    /**
     * Null until initializePlayer finds a context. Every use goes through a safe call, so control
     * methods called before that do nothing.
     */
    private var player: p1_2? = null
    /**
     * Counts consecutive restarts that W triggers for the two restartable exception types. It goes
     * back to 0 when the state maps to PLAYING or when any other error is reported, which allows
     * at most two restarts in a row.
     */
    private var behindLiveErrorCount = 0
    /**
     * restartPlayback picks its path from the runtime type of this value. handleError,
     * stopPlayback and destroy set it to null, after which startPlayback from idle or ended does
     * nothing until a new prepare call.
     */
    var currentBearer: PlaybackBearer? = null
        private set

    /**
     * The add methods reject duplicates, so each listener gets every event once.
     */
    private val eventListeners: MutableList<PlayerEventListener> = ArrayList()
    private val playerListeners: MutableList<PlayerListener> = ArrayList()

    /**
     * A negative value means no volume is saved, and setMute(false) then leaves the volume
     * unchanged.
     */
    private var volumeBeforeMute = -1f
    /**
     * Seek target applied when the player first reports state 3; -1 means none. Only values above
     * 0 are stored, so 0 never causes a seek.
     */
    private var pendingSeekPosition: Long = -1
    /**
     * Replaced on every prepare call. sendEvent reads its type, R rewrites canPause for IP
     * sources, and pausePlayback reads canPause.
     */
    private var mediaSourceConfig: PlayableSource = Service2.Source()
    private var serviceConfig: MediaService = Service2()
    /**
     * Built once from the constructor values and reused for every ResolvedMedia source.
     */
    private val retryPolicy = RetryPolicy(maxRetryCount, retryDelayMs)

    /**
     * A repeated add is ignored rather than giving a second delivery.
     */
    fun addEventListener(listener: PlayerEventListener) {
        if (eventListeners.contains(listener)) return
        eventListeners.add(listener)
    }

    fun removeEventListener(listener: PlayerEventListener) {
        eventListeners.remove(listener)
    }

    /**
     * onReset fires after every releasePlayer, including the one inside each prepare call.
     * onPlayerReady fires only when initializePlayer actually builds a player.
     */
    interface PlayerListener {
        fun onReset()
        fun onPlayerReady(player: p1_2)
    }

    fun addPlayerListener(listener: PlayerListener) {
        if (playerListeners.contains(listener)) return
        playerListeners.add(listener)
    }


    /**
     * Notifies all registered listeners with the [AudioEvent] details.
     */
    private fun sendEvent(
        eventType: AudioEvent.PlayerEvent,
        state: AudioEvent.PlaybackState,
        extras: Bundle?
    ) {
        // Each event carries the current mediaSourceConfig.type, so events sent after a prepare
        // call report the new source's type.
        val event = AudioEvent(this, eventType, state, mediaSourceConfig.type, extras)
        eventListeners.forEach { listener ->
            listener.playerEventReceived(event)
        }
    }

    private fun sendPlaybackEvent(state: AudioEvent.PlaybackState, extras: Bundle?) {
        sendEvent(AudioEvent.PlayerEvent.PLAYBACK, state, extras)
    }

    /**
     * Error events always use state UNKNOWN and put the message and numeric code in extras under
     * error_message and error_code.
     */
    private fun sendError(message: String, errorCode: PlaybackErrorCode) {
        logVerbose(this, "Exception: $message")
        val extras = Bundle().apply {
            putString("error_message", message)
            putInt("error_code", errorCode.value)
        }
        sendEvent(AudioEvent.PlayerEvent.ERROR, AudioEvent.PlaybackState.UNKNOWN, extras)
    }

    private fun sendConnectionError(context: Context) {
        val errorMessage = context.getString(R.string.connectivity_error)
        sendError(errorMessage, PlaybackErrorCode.CONNECTION_ERROR)
    }

    private fun sendPlaybackError(context: Context) {
        val errorMessage = context.getString(R.string.playback_error)
        sendError(errorMessage, PlaybackErrorCode.PLAYBACK_ERROR)
    }

    /**
     * R uses this to send COMPLETE in addition to the ordinary playback event. Ended while paused
     * does not count.
     */
    private fun isPlaybackEnded(playWhenReady: Boolean, playbackState: Int): Boolean {
        // 4: ended
        return playWhenReady && playbackState == 4
    }

    private fun getCurrentContext(): Context? {
        return ExoPlayerManager.get().get()
    }

    /**
     * Resets the seek target before rebuilding the player. Both prepare methods assign their own
     * seek position only after this call, otherwise it would be wiped.
     */
    private fun reinitializeForNewMedia() {
        pendingSeekPosition = -1
        releasePlayer()
        initializePlayer()
    }

    // Player states: 1 idle, 2 buffering, 3 ready, 4 ended
    private fun playbackStateToEvent(
        playWhenReady: Boolean,
        playbackState: Int
    ): AudioEvent.PlaybackState {
        // playWhenReady decides first, so any state with playWhenReady false maps to PAUSED; for
        // example, (false, 2) gives PAUSED, not BUFFERING. The PLAYING branch also zeroes
        // behindLiveErrorCount, and the currentPlaybackState getter calls this too, so reading
        // that getter can reset the counter.
        return when {
            playWhenReady && playbackState == 3 -> {
                logDebug(this, "PLAYING")
                behindLiveErrorCount = 0
                AudioEvent.PlaybackState.PLAYING
            }

            playWhenReady -> when (playbackState) {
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

            else -> {
                logDebug(this, "PAUSED")
                AudioEvent.PlaybackState.PAUSED
            }
        }
    }

    /**
     * An IndexOutOfBoundsException thrown while querying the player is logged and treated as
     * false.
     */
    private fun isDynamicWindow(): Boolean {
        return try {
            player?.b0() ?: false
        } catch (e: IndexOutOfBoundsException) {
            logCritical(this, e, "Error when determining if window is dynamic")
            false
        }
    }

    /**
     * True only when player.m() holds and isLongSeekableContent passes, which itself needs
     * isDynamicWindow and m() as well.
     */
    private fun isSeekable(): Boolean {
        return try {
            player?.m() == true && isLongSeekableContent()
        } catch (e: IndexOutOfBoundsException) {
            logCritical(this, e, "Error when determining if window is seekable")
            false
        }
    }

    /**
     * Fills a fresh s1_2.c_2 for index s() from the object returned by O(), then compares its c()
     * with 1000 * 60 * 10 = 600,000. A value of exactly 600,000 counts as not long.
     */
    private fun isLongSeekableContent(): Boolean {
        val currentPlayer = player
        return if (currentPlayer != null && isDynamicWindow() && currentPlayer.m()) {
            val window = s1_2.c_2()
            currentPlayer.O().n(currentPlayer.s(), window)
            window.c() > 1000 * 60 * 10
        } else {
            false
        }
    }

    /**
     * The w_2 is opened with the spec right away, so a w_2.a_2 failure shows up here as null.
     * prepareBearerSource reports that null as a playback error. The returned factory hands out
     * this same opened instance on every call.
     */
    private fun createFileDataSourceFactory(mediaUri: Uri): s7.k_2.a_2? {
        val dataSpec = n_2(mediaUri)
        val dataSource = w_2()
        return try {
            dataSource.j(dataSpec)
            s7.k_2.a_2 { dataSource }
        } catch (e: w_2.a_2) {
            logWarning(this, e, "Error creating file datasource")
            null
        }
    }

    /**
     * Nothing is opened here, so failures appear only once the player reads. Every call of the
     * factory returns the same IpsDataSource.
     */
    private fun createIpsDataSourceFactory(context: Context, mediaUri: Uri): s7.k_2.a_2 {
        val dataSpec = n_2(mediaUri)
        val dataSource = IpsDataSource(context, dataSpec)
        return s7.k_2.a_2 { dataSource }
    }

    /**
     * Only CONNECTION_ERROR and PLAYBACK_ERROR produce an event, but every code clears
     * currentBearer. After that, restartPlayback and startPlayback from idle do nothing until a
     * new prepare call.
     */
    private fun handleError(context: Context, errorCode: PlaybackErrorCode) {
        when (errorCode) {
            PlaybackErrorCode.CONNECTION_ERROR -> sendConnectionError(context)
            PlaybackErrorCode.PLAYBACK_ERROR -> sendPlaybackError(context)
            else -> {}
        }
        currentBearer = null
    }

    private fun sendHlsMetadata(metaData: t6.e_2) {
        logDebug(this, "onHlsMetaData: $metaData")
        val hlsBundle = Bundle().also {
            it.putString("metadata_comment_frame_id", metaData.a)
            it.putString("metadata_text", metaData.d)
            it.putString("metadata_description", metaData.c)
            it.putString("metadata_language", metaData.b)
            // The type key string is the same in all three metadata senders, so listeners read it
            // with one key.
            it.putInt("metatdata_type", AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        }
        sendEvent(AudioEvent.PlayerEvent.METADATA, AudioEvent.PlaybackState.UNKNOWN, hlsBundle)
    }

    private fun sendHlsUserTextMetadata(metaData: m_2) {
        logDebug(this, "onHlsMetaData: $metaData")
        val hlsBundle = Bundle().also {
            it.putString("metadata_description", metaData.b)
            it.putString("metadata_value", metaData.c)
            it.putInt("metatdata_type", AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        }
        sendEvent(AudioEvent.PlayerEvent.METADATA, AudioEvent.PlaybackState.UNKNOWN, hlsBundle)
    }

    private fun sendIcyMetadata(metaData: s6.c_2) {
        logDebug(this, String.format("onIcyMetaData: %s", metaData.toString()))
        val metadataBundle = Bundle().also {
            // The raw field a is turned into a String before storing; title and URL are copied as
            // they are.
            it.putString("metadata", String(metaData.a))
            it.putString("metadata_title", metaData.b)
            it.putString("metadata_url", metaData.c)
            it.putInt("metatdata_type", AudioEvent.MetadataType.PLAIN_TEXT.ordinal)
        }
        sendEvent(AudioEvent.PlayerEvent.METADATA, AudioEvent.PlaybackState.UNKNOWN, metadataBundle)
    }

    /**
     * Replays the last prepare call with the stored configs and pending seek, always with
     * playOnPrepare true. The MediaRequest path needs a context and a connection, and does nothing
     * without a context. The ResolvedMedia path passes a possibly null context, which only stops
     * content URIs.
     */
    private fun restartPlayback() {
        logDebug(this, "restart")
        when (val bearer = currentBearer) {
            is MediaRequest -> getCurrentContext()?.let { context ->
                if (!context.isConnected()) {
                    sendConnectionError(context)
                } else {
                    prepareMediaSource(bearer, mediaSourceConfig, serviceConfig, pendingSeekPosition, true)
                }
            }

            is ResolvedMedia -> prepareBearerSource(
                getCurrentContext(),
                bearer,
                mediaSourceConfig,
                serviceConfig,
                pendingSeekPosition,
                true
            )

            else -> {}
        }
    }

    /**
     * Order matters: connectivity check, player rebuild, state update, then source build. A bearer
     * that fails validation is still stored first, and handleError then clears it again.
     */
    fun prepareMediaSource(
        bearer: MediaRequest,
        mediaSource: PlayableSource,
        service: MediaService,
        pendingSeekPosition: Long,
        playOnPrepare: Boolean = false
    ) {
        logDebug(this, "init $bearer")
        logInfo(this, "play when ready : $playOnPrepare")

        // With no context the check is skipped and preparation goes on. initializePlayer then
        // builds nothing, so every later player call is a no-op.
        ExoPlayerManager.get().get()?.also {
            if (!it.isConnected()) {
                sendPlaybackEvent(AudioEvent.PlaybackState.STOPPED, null)
                sendConnectionError(it)
                return
            }
        }

        reinitializeForNewMedia()
        // Set after reinitializeForNewMedia, which resets it to -1. A value of 0 or below leaves
        // -1, so no seek happens on ready.
        if (pendingSeekPosition > 0) {
            this.pendingSeekPosition = pendingSeekPosition
        }

        currentBearer = bearer
        this.mediaSourceConfig = mediaSource
        this.serviceConfig = service

        logDebug(this, "mediaURL ${bearer.mediaUrl}")
        logDebug(this, "mimeType: ${bearer.mimeType}")

        if (bearer.isValidMedia()) {
            // Restrict the client to HTTP/1.1
            val okHttpClient = httpClient.z()
                .I(listOf(Protocol.HTTP_1_1))
                .b()

            // userAgent and headers from the constructor go into the factory for this source.
            val okHttpDataSourceFactory = PlayerHttpDataSourceFactory(okHttpClient, userAgent, headers)
            val cache = c6.g_2()
            cache.d(true)

            val mediaSourceBuilder = w6.k_2(okHttpDataSourceFactory, cache)

            // The AdTagLoader needs the freshly built player, so it is only wired when one exists
            // and the provider type is IMA. Its events go straight to eventListeners, skipping
            // sendEvent, so they are not built with this player's source type.
            if (adsLoaderProviderType == AdsLoaderProviderType.IMA) {
                player?.also { player ->
                    val adTagLoader = AdTagLoader(player) { evt ->
                        eventListeners.forEach { it.playerEventReceived(evt) }
                    }
                    mediaSourceBuilder
                        .j(adTagLoader)
                        .i { null }
                }
            }

            logDebug(
                this,
                "Supported media source types include : ${
                    mediaSourceBuilder.e().joinToString(", ") { type -> type.toString() }
                }"
            )

            bearer.mediaUrl?.also { mediaUrl ->
                val adTagUrl: String? = (bearer.extras["ad_tag_url"] as String?)
                val mediaItem = r0_2.b_2()
                    .i(Uri.parse(mediaUrl))
                    .e(mapMimeType(bearer.mimeType))
                    .also {
                        if (adTagUrl != null) {
                            it.b(Uri.parse(adTagUrl))
                        }
                    }
                    .a()

                val mediaSourceItem = mediaSourceBuilder.c(mediaItem)

                // playOnPrepare is passed to the player before d1 and U0 are called;
                // restartPlayback always passes true here.
                player?.also { p ->
                    p.w(playOnPrepare)
                }

                player?.d1(mediaSourceItem)
                player?.U0()
            } ?: run {
                logVerbose(this, "Media URL cannot be null")
                getCurrentContext()?.let { context ->
                    handleError(context, PlaybackErrorCode.PLAYBACK_ERROR)
                }
            }
        } else {
            logVerbose(this, "Invalid Source")
            getCurrentContext()?.let { context ->
                handleError(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
        }
    }

    /**
     * Unlike prepareMediaSource, there is no connectivity check. The context argument is only used
     * to build a content-URI source, while errors are reported through getCurrentContext.
     */
    fun prepareBearerSource(
        context: Context?,
        bearer: ResolvedMedia,
        mediaSource: PlayableSource,
        service: MediaService,
        pendingSeekPosition: Long,
        playOnPrepare: Boolean
    ) {
        logDebug(this, "init $bearer")
        logInfo(this, "play when ready : $playOnPrepare")

        reinitializeForNewMedia()
        if (pendingSeekPosition > 0) {
            this.pendingSeekPosition = pendingSeekPosition
        }

        currentBearer = bearer
        this.mediaSourceConfig = mediaSource
        this.serviceConfig = service

        logDebug(this, "mediaURI ${bearer.uri}")
        logDebug(this, "mimeType: ${bearer.mimeType}")

        val uri = bearer.uri
        // Returns after handleError, so currentBearer, set just above, ends up null again.
        if (uri == null || !bearer.isValidStream()) {
            logVerbose(this, "Invalid Source")
            getCurrentContext()?.let { context ->
                handleError(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
            return
        }

        // File URIs are checked first. Content URIs also need a non-null context, and any other
        // URI falls through to null and a playback error.
        val datasourceFactory: s7.k_2.a_2? = when {
            bearer.isFileUri() -> createFileDataSourceFactory(uri)
            bearer.isContentUri() && context != null -> createIpsDataSourceFactory(context, uri)
            else -> null
        }

        if (datasourceFactory == null) {
            logVerbose(this, "Datasource could not be created")
            getCurrentContext()?.let { context ->
                handleError(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
            return
        }

        val cache = c6.g_2()
        cache.d(true)

        val baseMediaSourceFactory = m0_2.b_2(datasourceFactory, cache)
        // Only this path can get RetryPolicy; prepareMediaSource never attaches it.
        val mediaSourceFactory = if (handleRetries) {
            baseMediaSourceFactory.a(retryPolicy)
        } else {
            baseMediaSourceFactory
        }

        bearer.uri?.also { uri ->
            val mediaItem = r0_2.b_2()
                .i(uri)
                .e(mapMimeType(bearer.mimeType))
                .a()

            val mediaSourceItem = mediaSourceFactory.c(mediaItem)
            player?.w(playOnPrepare)
            player?.d1(mediaSourceItem)
            player?.U0()
        } ?: run {
            logVerbose(this, "Media URI cannot be null")
            getCurrentContext()?.let { context ->
                handleError(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
        }
    }

    /**
     * Listeners are cleared before releasePlayer, so the onReset it sends reaches no one.
     */
    fun destroy() {
        eventListeners.clear()
        playerListeners.clear()
        releasePlayer()
        currentBearer = null
    }

    /**
     * Unregisters this through Q and X0, then calls V0 and sends onReset. The field keeps the
     * released instance until initializePlayer assigns a new one.
     */
    fun releasePlayer() {
        player?.Q(this)
        player?.X0(this)
        player?.V0()
        notifyListenersReset()
    }

    /**
     * Clears the bearer and resets serviceConfig, but keeps mediaSourceConfig, so sendEvent still
     * reports the last source type.
     */
    fun stopPlayback() {
        logDebug(this, "stop")
        player?.d0()
        currentBearer = null
        serviceConfig = Service2()
    }

    /**
     * From ended or idle, playback is rebuilt through restartPlayback, which needs currentBearer
     * to be set. Otherwise the same player simply resumes.
     */
    fun startPlayback() {
        logDebug(this, "play")
        // 4: ended, 1: idle
        if (player?.playbackState == 4
            || player?.playbackState == 1
        ) {
            restartPlayback()
        } else {
            player?.also {
                it.w(true)
            }
        }
    }

    /**
     * canPause is false, for example, for an IP source whose window R found not seekable. Such
     * content is stopped instead, but the bearer is put back so a later startPlayback sees idle
     * and rebuilds the stream.
     */
    fun pausePlayback() {
        logDebug(this, "pause")
        if (mediaSourceConfig.canPause) {
            player?.w(false)
        } else {
            logDebug(this, "content is not seekable or window is not large enough, stop instead.")
            val bearer = currentBearer
            stopPlayback()
            currentBearer = bearer
        }
    }

    fun seekTo(progressPosition: Long) {
        logDebug(this, "seekTo $progressPosition")
        player?.c0(progressPosition)
    }

    /**
     * Example: volume 0.8, mute stores 0.8 and sets 0; unmute restores 0.8.
     */
    fun setMute(mute: Boolean) {
        logDebug(this, "setMute $mute")
        if (mute) {
            // With no player this stores -1, so a later unmute leaves the volume alone.
            volumeBeforeMute = player?.volume ?: -1f
            if (volumeBeforeMute >= 0) {
                player?.j1(0f)
            }
        } else if (volumeBeforeMute >= 0) {
            player?.j1(volumeBeforeMute)
        }
    }

    /**
     * Example: speed 0 or -2 becomes 0.1f; speed 1.5 passes unchanged.
     */
    fun setPlaybackSpeed(speed: Float) {
        logDebug(this, "setPlaybackSpeed : $speed")
        val modifiedSpeed = speed.let {
            if (it <= 0) {
                // exoplayer doesn't allow speeds of zero or below
                logAlert(this, "speed $it, is too low for exoplayer, increasing to 0.1}")
                0.1f
            } else {
                it
            }
        }
        // Copies field b from the current parameters so only the speed changes; with no
        // parameters, the one-argument constructor is used.
        val playbackParameters = player?.d()?.let {
            c1_2(modifiedSpeed, it.b)
        } ?: c1_2(modifiedSpeed)
        player?.e1(playbackParameters)
    }

    /**
     * Reads field a of the current parameters, or 1.0 when there is no player or no parameters.
     */
    val getPlaybackSpeed: Float
        get() = (player?.d())?.let {
            it.a
        } ?: 1.0f

    /**
     * STOPPED when there is no player. Reading this while the player is in state 3 with
     * playWhenReady true also resets behindLiveErrorCount.
     */
    val currentPlaybackState: AudioEvent.PlaybackState
        get() = player?.let {
            playbackStateToEvent(it.g(), it.playbackState)
        } ?: AudioEvent.PlaybackState.STOPPED

    val duration: Long
        get() = player?.duration ?: -1L

    /**
     * -1 with no player or when O().q() is true. Otherwise it uses the same window lookup as
     * isLongSeekableContent and returns its field f.
     */
    val currentPosition: Long
        get() = player?.let {
            if (it.O().q()) {
                -1L
            } else {
                val timeline: s1_2 = it.O()
                val currentPeriodIdx = it.s()
                val currentWindow = s1_2.c_2()
                timeline.n(currentPeriodIdx, currentWindow)
                currentWindow.f
            }
        } ?: -1L

    /**
     * Defaults to 0 here, while duration and totalBufferedDuration default to -1, so callers must
     * tell these apart.
     */
    val bufferedPosition: Long
        get() = player?.e() ?: 0

    val totalBufferedDuration: Long
        get() = player?.W() ?: -1L

    val volume: Float
        get() = player?.volume ?: 0.0f

    val periodIndexOrNull: Int?
        get() = player?.P0()

    val windowIndex: Int
        get() = player?.Y() ?: 0

    /**
     * Without a context from ExoPlayerManager, nothing is built and player keeps its previous,
     * possibly released, instance.
     */
    fun initializePlayer() {
        val context = ExoPlayerManager.get().get()
        if (context != null) {
            val bandwidthMeter = p7.a_2.d_2()
            val bandwidthDataSourceFactory = p7.f_2(context, bandwidthMeter)

            val renderersFactory = v5.l_2(context)
            renderersFactory.i(1)

            val loadControl = v5.j_2()

            player = p1_2.b_2(context, renderersFactory)
                .x(bandwidthDataSourceFactory)
                .w(loadControl)
                .u()

            player?.apply {
                c1(
                    x5.d_2.b_2()
                        .c(1)
                        .b(2)
                        .a(), true
                )
                // Registers this object with the player in three ways, so the overridden callbacks
                // below receive its events.
                K0(this@ExoMediaPlayer)
                G(this@ExoMediaPlayer)
                J0(this@ExoMediaPlayer)
            }

            // onPlayerReady fires only after a player was built and registered.
            player?.let { notifyPlayerReady(it) }
        }
    }

    private fun notifyPlayerReady(player: p1_2) {
        playerListeners.forEach { listener ->
            listener.onPlayerReady(player)
        }
    }

    private fun notifyListenersReset() {
        playerListeners.forEach { listener ->
            listener.onReset()
        }
    }

    /**
     * Forwards the audio session id under audio_session_id with state UNKNOWN.
     */
    override fun f0(
        eventTime: w5.c_2.a_2,
        audioSessionId: Int
    ) {
        val extras = Bundle().also {
            it.putInt("audio_session_id", audioSessionId)
        }
        sendEvent(
            AudioEvent.PlayerEvent.NEW_AUDIO_SESSION_ID,
            AudioEvent.PlaybackState.UNKNOWN,
            extras
        )
    }

    /**
     * Goes through entries 0 until d(); each known type sends its own METADATA event, and other
     * entry types are skipped.
     */
    override fun g(metadata: o6.a_2) {
        logDebug(this, "onMetadata : $metadata")

        for (i in 0 until metadata.d()) {
            when (val entry = metadata.c(i)) {
                is m_2 -> sendHlsUserTextMetadata(entry)

                is t6.e_2 -> sendHlsMetadata(entry)

                is s6.c_2 -> sendIcyMetadata(entry)

            }
        }
    }

    /**
     * Order: update pausability for IP sources, check connectivity on idle, send the mapped state,
     * send COMPLETE when ended, then apply any pending seek.
     */
    override fun R(playWhenReady: Boolean, playbackState: Int) {
        logDebug(this, "onPlayerStateChanged ($playWhenReady, $playbackState)")

        if (mediaSourceConfig.type == SourceType.IP) {
            val seekable = isDynamicWindow() && isSeekable()
            mediaSourceConfig.canPause = seekable
            mediaSourceConfig.canPause = seekable
        }

        // 1: idle
        if (playbackState == 1) {
            val context = getCurrentContext()
            if (context != null && currentBearer is MediaRequest) {
                if (!context.isConnected()) {
                    handleError(context, PlaybackErrorCode.CONNECTION_ERROR)
                }
            }
        }

        val state = playbackStateToEvent(playWhenReady, playbackState)
        sendPlaybackEvent(state, null)

        if (isPlaybackEnded(playWhenReady, playbackState)) {
            sendEvent(AudioEvent.PlayerEvent.COMPLETE, AudioEvent.PlaybackState.UNKNOWN, null)
        }

        // 3: ready
        if (playbackState == 3 && pendingSeekPosition > 0) {
            seekTo(pendingSeekPosition)
            pendingSeekPosition = -1
        }
    }

    /**
     * Without a connection, a connection error is sent and the counter is left alone. Restartable
     * errors restart at counts 0 and 1, and the third in a row resets the counter and reports a
     * playback error.
     */
    override fun W(error: v5.m_2) {
        logVerbose(this, "onPlayerError() ${error.message}")

        getCurrentContext()?.let { context ->
            if (!context.isConnected()) {
                handleError(context, PlaybackErrorCode.CONNECTION_ERROR)
            } else if (
                (error.h() is w6.b_2 || error.h() is x_2.e_2)
                && behindLiveErrorCount < 2
            ) {
                logError(
                    context,
                    error.h(),
                    "BehindLiveWindowException or InvalidResponseCodeException - will restart stream"
                )
                behindLiveErrorCount++
                restartPlayback()
            } else {
                behindLiveErrorCount = 0
                handleError(context, PlaybackErrorCode.PLAYBACK_ERROR)
            }
        }
    }

    /**
     * d returns maxRetryCount for every dataType; it is attached only on the ResolvedMedia path
     * when handleRetries is true.
     */
    inner class RetryPolicy(
        private val maxRetryCount: Int,
        private val retryDelayMs: Long
    ) : v_2() {

        override fun d(dataType: Int): Int {
            return maxRetryCount
        }
    }

    companion object {

        /**
         * Shared by all instances; each prepareMediaSource call derives its own HTTP/1.1-only
         * client from it.
         */
        private val httpClient = OkHttpClient()
    }
}
