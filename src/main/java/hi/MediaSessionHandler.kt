/*
 * Wraps one MediaSessionCompat in a singleton that publishes playback state and metadata and
 * routes transport commands. initialize must run first: it builds the session, installs this
 * object as its callback and publishes an initial STATE_NONE state; until then every session call
 * is a no-op. updatePlaybackState, setErrorState and setFatalError all build a PlaybackStateCompat
 * and publish it through setPlaybackState, which filters some transitions. Each incoming transport
 * command goes to the installed callback if one is set, otherwise to the PlaybackController
 * registered through setPlayer.
 */
package hi

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.VolumeProviderCompat
import logging.logCritical
import logging.logDebug
import com.valdavio.replicapp.kebuena.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import image.request.ImageRequestProvider
import app.media.AudioEvent.PlaybackState
import app.media.MediaSessionHandler as BaseMediaSessionHandler
import app.media.CustomActionProvider
import app.media.DefaultCustomActionProvider
import app.media.defaultState
import app.media.NotificationData
import app.media.PlayableSource
import app.media.PlaybackController

internal object MediaSessionHandler : BaseMediaSessionHandler() {
    //region properties
    private var player: PlaybackController? = null

    private var session: MediaSessionCompat? = null
    private var controller: MediaControllerCompat? = null
    /**
     * Set by onPlayFromMediaId or the mediaId setter when no callback is installed; only release
     * resets it to null.
     */
    private var pendingMediaId: String? = null
    /**
     * When non-null, each transport override below hands the command to it and the player is not
     * called.
     */
    private var callback: MediaSessionCompat.Callback? = null
    private val mapper = MediaSessionMapper()
    /**
     * A weak reference, so the singleton does not keep the context alive. It stays empty until
     * initialize finishes, and while it is empty updatePlaybackState publishes no custom actions.
     */
    private var contextRef = WeakReference<Context?>(null)

    private val context: Context? get() = contextRef.get()
    //endregion

    private var customActionProvider: CustomActionProvider = DefaultCustomActionProvider()

    /**
     * Lets Java callers use MediaSessionHandler.getMapper() as a static call that returns the
     * single shared mapper.
     */
    @JvmStatic
    fun getMapper() = mapper

    override var mediaId: String?
        get() {
            return pendingMediaId
        }
        set(value) {
            logDebug(this, "setPendingPlayFromMediaId $value")
            pendingMediaId = value
        }

    /**
     * Null until initialize has created the session.
     */
    override val sessionToken get() = session?.sessionToken

    override fun setCallback(value: MediaSessionCompat.Callback?) {
        callback = value
    }

    override fun getCustomActionProvider() = customActionProvider

    override fun setCustomActionProvider(value: CustomActionProvider) {
        customActionProvider = value
    }

    override fun setQueue(value: List<MediaSessionCompat.QueueItem>?) {
        session?.setQueue(value)
    }

    /**
     * Clears only the pending media id; the session, player and callback are kept.
     */
    override fun release() {
        logDebug(this, "clearPendingPlayFromMediaId")
        pendingMediaId = null
    }

    /**
     * Get the current controller
     */
    fun getController(): MediaControllerCompat? {
        return session?.controller
    }

    fun setMediaSessionMetaData(
            context: Context,
            requestProvider: ImageRequestProvider?,
            detail: NotificationData
    ) {
        // Each call starts a new, unscoped IO coroutine, so the image URI can be resolved off the
        // main thread; if calls overlap, the metadata applied is whichever coroutine finishes
        // last.
        CoroutineScope(Dispatchers.IO).launch {
            // imageUri is null when there is no large image URL, no provider, or getRequest
            // returns null; the metadata is still built in those cases.
            val imageUri = detail.largeImageUrl?.let { url ->
                requestProvider?.getRequest()?.apply {
                    setResourceUrl(detail.largeImageErrorUrl)
                    setPlaceholderRes(detail.largeImageErrorRes)
                }?.getUri(context, url)
            }

            val md = mapper.buildMetadata(detail, imageUri)
            setMetadata(md)
        }
    }

    fun setMetadata(metaData: MediaMetadataCompat) {
        session?.setMetadata(metaData)
    }

    /**
     * This only routes volume handling to the local music stream; it does not change the published
     * playback state.
     */
    fun setStatePlaying() {
        session?.setPlaybackToLocal(AudioManager.STREAM_MUSIC)
    }

    /**
     * This switches volume handling to the given remote provider instead of the local stream.
     */
    fun setVolumeProvider(volumeProvider: VolumeProviderCompat) {
        session?.setPlaybackToRemote(volumeProvider)
    }


    override fun updatePlaybackState(
        playbackState: PlaybackState,
        position: Long,
        speed: Float,
        hasNext: Boolean,
        hasPrevious: Boolean,
        source: PlayableSource?,
    ) {
        // With no source, canPause is false, so the mapper is told pausing is unavailable.
        val actions = mapper.getAvailableActions(
            playbackState = playbackState,
            canPause = source?.canPause ?: false,
            hasNext = hasNext,
            hasPrevious = hasPrevious
        )

        val state = mapper.mapToPlaybackState(playbackState)

        // The elapsedRealtime stamp lets controllers extrapolate the position. For example,
        // position 10000 ms at speed 1f is estimated as 12000 ms two seconds later.
        val builder = PlaybackStateCompat.Builder()
                .setState(state, position, speed, SystemClock.elapsedRealtime())
                .setActions(actions)

        // Custom actions are added only while the weak context still resolves.
        context?.let { context ->
            val customActions = customActionProvider.createCustomActions(
                context,
                playbackState,
                position,
                speed,
                hasNext,
                hasPrevious,
                source
            )
            customActions.forEach(builder::addCustomAction)
        }

        val finalState = builder.build()
        setPlaybackState(finalState)
    }

    /**
     * Reports a non-fatal error: it keeps the currently published state code and only attaches the
     * error code and message.
     */
    fun setErrorState(
            errorCode: Int,
            errorMessage: String?,
            position: Long,
            speed: Float,
    ) {
        val builder = PlaybackStateCompat.Builder()
                .setErrorMessage(errorCode, errorMessage)
                .setState(getCurrentPlaybackState().state, position, speed, SystemClock.elapsedRealtime())

        val state = builder.build()
        setPlaybackState(state)
    }

    /**
     * Forces STATE_ERROR. After this, STOPPED states are dropped by setPlaybackState until some
     * other state or clearFatalError replaces the error.
     */
    fun setFatalError(
            errorCode: Int,
            errorMessage: String?,
            position: Long,
            speed: Float,
    ) {

        logDebug(this, "setFatalError :- errorCode : $errorCode errorMessage : $errorMessage")

        val builder = PlaybackStateCompat.Builder()
            .setErrorMessage(errorCode, errorMessage)
            .setState(PlaybackStateCompat.STATE_ERROR, position, speed, SystemClock.elapsedRealtime())
            .build()

        setPlaybackState(builder)
    }

    /**
    Clears out the fatal error state on the media session
     */
    fun clearFatalError() {
        // This reads through the controller, so with no session the default state is seen and
        // nothing changes.
        val sessionPlaybackState = getCurrentPlaybackState().state
        if (sessionPlaybackState == PlaybackStateCompat.STATE_ERROR) {
            val defaultState = defaultState
            // This writes to the session directly, skipping the filtering and exception handling
            // in setPlaybackState.
            session?.setPlaybackState(defaultState)
        }
    }

    fun getCurrentPlaybackState(): PlaybackStateCompat {
        // Falls back to defaultState when there is no session or the controller returns no state.
        return getController()?.getPlaybackState() ?: defaultState
    }

    fun initialize(applicationContext: Context) {
        // Repeat calls return here, so the first context wins and the session is built only once.
        if (session != null) return

        session = MediaSessionCompat(applicationContext, applicationContext.getString(R.string.app_name) + " Media Session")
        // reserve space for the skip and queue actions
        val extras = Bundle().apply {
            // These are keys read by car media UIs; the extras reach controllers through the
            // session.
            putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true)
            putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true)
            putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE", true)
        }
        session?.setExtras(extras)

        session?.getSessionToken()?.let { token ->
            try {
                // If this throws, the stack trace is printed and controller stays null; setup
                // continues.
                controller = MediaControllerCompat(applicationContext, token)
            } catch (re: RemoteException) {
                re.printStackTrace()
            }
        }
        session?.setCallback(this)

        val baseActions = mapper.getDefaultActions()

        // Starts at position 0, speed 1f, with the mapper's default actions, before any player is
        // set.
        val state = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0, 1f, SystemClock.elapsedRealtime())
                .setActions(baseActions)
                .build()

        setPlaybackState(state)

        // The context is stored last, so custom actions appear only in states published after
        // setup.
        contextRef = WeakReference(applicationContext)
    }

    fun setPlayer(player: PlaybackController?) {
        this.player = player
        // Activating only when inactive means repeated calls just swap the player.
        if (session?.isActive != true) {
            session?.isActive = true
        }
    }

    fun clearPlayer(player: PlaybackController?) {
        // Only the currently registered player can clear itself, so a stale caller cannot
        // deactivate the session for a newer player. Passing null matches when no player is set.
        if (player == this.player) {
            this.player = null
            session?.isActive = false
        }
    }

    fun setPlaybackState(state: PlaybackStateCompat) {
        logDebug(this, "setPlaybackState : $state")

        // avoid sending a stopped state after we entered a fatal error state
        if (state.state == PlaybackStateCompat.STATE_STOPPED && getCurrentPlaybackState().state == PlaybackStateCompat.STATE_ERROR) {
            return
        }
        // An IllegalStateException from the session is logged as critical instead of propagating
        // to the caller.
        try {
            session?.setPlaybackState(state)
        } catch (e: IllegalStateException) {
            logCritical(this, e)
        }
    }

    override fun onCustomAction(action: String, extras: Bundle?) {
        super.onCustomAction(action, extras)
        // The callback takes every action. Without it, only the two listed actions are mapped, to
        // onRewind and onFastForward; any other action is ignored.
        callback?.onCustomAction(action, extras) ?: when (action) {
            ".action.AIM_REWIND" -> onRewind()
            ".action.AIM_FAST_FORWARD" -> onFastForward()
            else -> {}
        }
    }

    override fun onFastForward() {
        super.onFastForward()
        // The fallback here calls clearQueue on the player.
        callback?.onFastForward() ?: player?.clearQueue()
    }

    override fun onPause() {
        super.onPause()
        logDebug(this, "onPause")
        callback?.onPause() ?: player?.pause()
    }

    override fun onPlay() {
        super.onPlay()
        logDebug(this, "onPlay")
        // Without a callback, play asks the player to prepare rather than resume.
        callback?.onPlay() ?: player?.prepare()
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        callback?.onPlayFromMediaId(mediaId, extras) ?: run {
            logDebug(this, "playFromMediaId mediaId: $mediaId  extras= $extras")
            // This goes through the mediaId setter, which logs the id and stores it as pending.
            this.mediaId = mediaId
        }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        // Without a callback, search requests are only logged.
        callback?.onPlayFromSearch(query, extras) ?: run {
            logDebug(this, "onPlayFromSearch query: $query  extras= $extras")
        }
    }

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
        callback?.onPrepareFromSearch(query, extras) ?: run {
            logDebug(this, "onPrepareFromSearch query: $query  extras= $extras")
        }
    }

    override fun onRewind() {
        super.onRewind()
        // The fallback calls reset on the player.
        callback?.onRewind() ?: player?.reset()
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        callback?.onSkipToNext() ?: player?.next()
    }

    override fun onSkipToQueueItem(id: Long) {
        // Without a callback, queue selection is only logged.
        callback?.onSkipToQueueItem(id) ?: run {
            logDebug(this, "skipToQueueItem queueId: $id")
        }
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        callback?.onSkipToPrevious() ?: player?.previous()
    }

    override fun onStop() {
        super.onStop()
        // Delegates to the callback or the player only; the published state is not changed here.
        callback?.onStop() ?: player?.stop()
    }
}
