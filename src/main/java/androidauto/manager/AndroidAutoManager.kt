/*
 * Singleton manager that ties playback to the Android Auto lock screen. Most overrides simply
 * forward to config.player or config.mediaSessionHandler, returning a fallback (-1L, 0, false,
 * STOPPED or a no-op progress source) when that part of the config is null, so calls never fail
 * for a missing player. Lock-screen handling runs through lifecycle callbacks: setConfig registers
 * this object with the config's lifecycle manager, and onActivityResumed decides whether to start
 * the configured lock-screen activity or finish it. init must run before any method that reads the
 * lateinit context, or that read throws.
 */
package androidauto.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.DrawableRes
import app.analytics4.AnalyticsEvent2.StandardEvent
import app.analytics4.AnalyticsEvent2.StandardPlaceHolder
import app.media.AudioEvent.PlaybackState
import app.media.CustomActionProvider
import app.media.MediaService
import app.media.NoOpPlaybackProgressSource
import app.media.NotificationData
import app.media.PlayableSource
import app.media.PlaybackBearer
import app.media.PlaybackProgressSource
import app.media.PlayerEventListener
import app.media.SourceListener
import androidauto.AutoEventBus
import androidauto.isAndroidAuto
import androidauto.isConnected
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import lifecycle.LifecycleCallbacks
import java.lang.ref.WeakReference
import java.util.HashMap
import logging2.AppLogger
import base.BaseCallback
import base.BaseListener
import base.BaseManager

internal object AndroidAutoManager :
        BaseManager<LockScreenConfig>(),
        LifecycleCallbacks {

    // ----- Properties -----
    lateinit var context: WeakReference<Context>
    /**
     * The metadata cache and cache limit are only stored and returned by their getters and
     * setters; no other method of this object reads them.
     */
    private var mediaMetadataCache: HashMap<String, MediaMetadataCompat>? = null
    private var mediaCacheLimit: Int = 0
    private var config = LockScreenConfig.getDefault()
    private var imageLoader = QueueHelper.QueueState()
    private val eventBus = AutoEventBus
    /**
     * Held weakly so a registered listener is not kept alive by this singleton; setListener
     * replaces it wholesale.
     */
    private var listenerRef: WeakReference<BaseListener> = WeakReference(null)


    // ----- Private methods -----
    private fun hideLockScreen() {

        // Acts only when the option is on and the current activity is the lock screen itself, so
        // other activities are never finished here.
        if (config.lockAppWhenRunning) {
            config
                    .lifecycleManager
                    ?.activity
                    ?.let { activity ->
                        if (activity is AndroidAutoLockScreenActivity) {
                            activity.finish()
                        }
                    }
        }
    }

    private fun showLockScreen() {
        // Skips starting the lock screen when it is already the current activity, so repeated
        // resumes do not stack copies of it.
        if (config.lockAppWhenRunning) {
            // Get hold of a reference to current activity
            config
                    .lifecycleManager
                    ?.activity
                    ?.let { activity ->
                        if (activity !is AndroidAutoLockScreenActivity) {
                            Intent(
                                    activity,
                                    config.lockscreenActivityClass
                            )
                                    .run {
                                        activity.startActivity(this)
                                    }
                        }
                    }
        }
    }


    // ----- Public methods -----
    fun getImageUri(
            imageUrl: String,
            width: Int = 144,
            height: Int = 144,
            @DrawableRes errorRes: Int? = null): Uri? {

        // Stays null when the context has been collected, the config has no request factory,
        // getRequest returns null or any step of the chain returns null. Height is applied before
        // width, and both default to 144.
        var imageUri: Uri? = null
        context
                .get()
                ?.let { context ->
                    config
                            .imageRequestFactory
                            ?.getRequest()
                            ?.let { imageRequest ->
                                imageRequest
                                        .overrideHeight(height)
                                        ?.overrideWidth(width)
                                        ?.getUri(context, imageUrl)
                                        ?.let {
                                            imageUri = it
                                        }
                            }
                }

        return imageUri
    }

    fun init(context: Context) {
        AppLogger.verbose("init")
        // Kept weakly so the singleton does not pin the context; this sets the lateinit property
        // that getImageUri, showLockScreenIfPlaying, onActivityResumed and startListening rely on.
        this.context = WeakReference(context)
    }

    override fun showLockScreenIfPlaying() {
        // Does nothing without an attached lifecycle manager; the lock screen is shown only when
        // the context does not report Android Auto.
        if (config.lifecycleManager?.isAttached == true) {
            context
                    .get()
                    ?.let { context ->
                        if (!context.isAndroidAuto()) {
                            showLockScreen()
                        }
                    }
        }
    }

    override fun hideLockScreenIfPlaying() {
        if (config.lifecycleManager?.isAttached == true) {
            hideLockScreen()
        }
    }

    override fun navigateToDirectory(pageName: String) {

        // Nothing is dispatched when analytics is null or newEvent returns null; otherwise the
        // page name fills the directory placeholder first.
        config.
                analytics
                ?.let {
                    it.newEvent(StandardEvent.CAR_DIRECTORY_NAVIGATION)
                }
                ?.let { analyticsEvent ->
                    // Set the page name for the placeholder
                    analyticsEvent.placeholders[StandardPlaceHolder.CAR_DIRECTORY_NAME] = pageName
                    // Dispatch the event
                    config.analytics?.dispatch(analyticsEvent)
                }
    }

    override fun resetSessionCallback() {
        config.mediaSessionHandler?.setCallback(null)
    }

    override fun addQueueListener(listener: SourceListener) {
        config.player?.addQueueListener(listener)
    }

    /**
     * Deregistering from the old lifecycle manager before swapping stops it from calling this
     * object after the config changes; the new manager, if any, then takes over the callbacks.
     */
    override fun setConfig(config: LockScreenConfig) {
        // Clear any callbacks
        this.config.lifecycleManager?.removeLifecycleCallbacks(this)

        // Set new config
        this.config = config

        // Add lifecycle callbacks
        this.config.lifecycleManager?.addLifecycleCallbacks(this)
    }
    /**
     * Reports STOPPED whenever no player is configured.
     */
    override fun getPlaybackState(): PlaybackState =
            config.player?.playbackState ?: PlaybackState.STOPPED



    /**
     * Example: connected and not Android Auto shows the lock screen and returns; not connected, a
     * cleared context or an Android Auto context falls through to hideLockScreen.
     */
    override fun onActivityResumed(activity: Activity) {
        context
                .get()
                ?.let { context ->
                    if (context.isConnected) {
                        this.context
                                .get()
                                ?.let { context ->
                                    if (!context.isAndroidAuto()) {
                                        showLockScreen()
                                        // Because let is inline, this return leaves
                                        // onActivityResumed itself, skipping the hideLockScreen
                                        // call below.
                                        return
                                    }
                                }
                    }
                }

        hideLockScreen()
    }

    override fun next() {
        config.player?.next()
    }

    /**
     * Always 0, whatever the player's state.
     */
    override fun getBufferedDurationMs(): Long = 0

    override fun addProgressListener(detail: NotificationData) {
        config.player?.addProgressListener(detail)
    }

    override fun getProgressProvider(): PlaybackProgressSource =
            config.player?.progressProvider ?: NoOpPlaybackProgressSource()

    override fun seekTo(l: Long) {
        config.player?.seekTo(l)
    }

    override fun removeQueueListener(listener: SourceListener) {
        config.player?.removeQueueListener(listener)
    }

    override fun stop() {
        config.player?.stop()
    }

    override fun addCallback(callback: BaseCallback) {
        eventBus.addCallback(callback)
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackState,
                               currentSource: PlayableSource,
                               l: Long,
                               f1: Float,
                               z: Boolean,
                               z1: Boolean) {
        // The positional arguments map as l to position, f1 to speed, z to hasNext and z1 to
        // hasPrevious.
        config.mediaSessionHandler?.updatePlaybackState(
                playbackState = playbackState,
                position = l,
                speed = f1,
                hasNext = z,
                hasPrevious = z1,
                source = currentSource)
    }

    override fun playService(service: MediaService, source: PlayableSource) {
        config.player?.playService(service, source)
    }

    fun getCacheLimit(): Int {
        return mediaCacheLimit
    }

    override fun reset() {
        config.player?.reset()
    }

    override fun playQueue(services: List<MediaService>, i: Int) {
        config.player?.playQueue(services, i)
    }

    fun getMetadataCache(): HashMap<String, MediaMetadataCompat>? {
        return mediaMetadataCache
    }

    override fun hasNext(): Boolean {
        return config.player?.hasNext() ?: false
    }

    override fun hasPrevious(): Boolean {
        return config.player?.hasPrevious() ?: false
    }

    fun setCacheLimit(f1: Int) {
        this.mediaCacheLimit = f1
    }

    override fun setListener(d: BaseListener?) {
        listenerRef = WeakReference(d)
    }

    override fun startListening() {
        // Passes the weak reference itself, so the event bus reads the context through it rather
        // than holding it strongly.
        eventBus.startListening(context)
    }

    override fun getDurationMs(): Long {
        // -1L marks that no player is configured, as in the other time getters here.
        return config.player?.durationMs ?: -1L
    }

    fun getImageLoader(): QueueHelper.QueueState {
        return imageLoader
    }

    override fun pause() {
        config.player?.pause()
    }

    override fun clearQueue() {
        config.player?.clearQueue()
    }

    override fun stopListening() {
        eventBus.stopListening()
    }

    override fun setCustomActionProvider(customActionProvider: CustomActionProvider) {
        config.mediaSessionHandler?.setCustomActionProvider(customActionProvider)
    }

    override fun removeCallback(callback: BaseCallback) {
        eventBus.removeCallback(callback)
    }

    override fun getStartTimeMs(): Long {
        return config.player?.startTimeMs ?: -1L
    }

    override fun setSessionCallback(mediaSessionCallback: MediaSessionCompat.Callback) {
        config.mediaSessionHandler?.setCallback(mediaSessionCallback)
    }

    override fun setSessionTag(s: String?) {
        // The session tag is stored as the handler's mediaId, and getSessionTag reads the same
        // field back.
        config.mediaSessionHandler?.mediaId = s
    }

    override fun release() {
        config.player?.release()
    }

    override fun addStateListener(listener: PlayerEventListener) {
        config.player?.addStateListener(listener)
    }

    override fun removeStateListener(listener: PlayerEventListener) {
        config.player?.removeStateListener(listener)
    }

    override fun getSessionTag(): String? {
        return config.mediaSessionHandler?.mediaId
    }

    override fun getCustomActionProvider(): CustomActionProvider? {
        return config.mediaSessionHandler?.getCustomActionProvider()
    }

    override fun prepare() {
        config.player?.prepare()
    }

    override fun getServicePosition(service: MediaService): Long {
        // Returns -1L both when no player exists and when the player itself returns null.
        return config.player?.getServicePosition(service) ?: -1L
    }

    override fun setSessionQueue(list: List<MediaSessionCompat.QueueItem>?) {
        config.mediaSessionHandler?.setQueue(list)
    }

    override fun setQueue(services: List<MediaService>, i: Int) {
        config.player?.setQueue(services, i)
    }

    override fun releaseMediaSession() {
        config.mediaSessionHandler?.release()
    }

    fun getSessionToken(): MediaSessionCompat.Token? {
        return config.mediaSessionHandler?.sessionToken
    }

    override fun getPositionMs(): Long {
        return config.player?.positionMs ?: -1L
    }

    fun setMetadataCache(metadataCache: HashMap<String, MediaMetadataCompat>?) {
        this.mediaMetadataCache = metadataCache
    }

    override fun setMute(z: Boolean) {
        config.player?.setMute(z)
    }

    override fun getBufferProgress(): Int {
        // Progress getters fall back to 0, not -1, when no player is configured.
        return config.player?.bufferProgress ?: 0
    }

    override fun prepareService(service: MediaService, source: PlayableSource) {
        config.player?.prepareService(
                service,
                source
        )
    }

    override fun getProgress(): Int {
        return config.player?.progress ?: 0
    }

    override fun getCurrentBearer(): PlaybackBearer? {
        return config.player?.currentBearer
    }

    override fun getCurrentService(): MediaService? {
        return config.player?.currentService
    }

    override fun getCurrentSource(): PlayableSource? {
        return config.player?.currentSource
    }
}
