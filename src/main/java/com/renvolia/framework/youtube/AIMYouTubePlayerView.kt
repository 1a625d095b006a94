/*
 * A FrameLayout that inflates a layout holding a YouTube player fragment and exposes it through
 * PlayerController. Callers first call initialiseView with a fragment manager and config, then
 * initialise. That call finds the fragment and, in a post to its view, initializes it with the API
 * key. Four listener objects each hold this view and read and write its internal fields: the
 * player, the readiness flags, the playing and paused state and the timestamps. They forward
 * callbacks to the caller's optional listeners. Playback changes drive the report methods, which
 * send analytics events through the config. dispose reports a stop if needed, releases the player
 * and drops every reference.
 */
package com.renvolia.framework.youtube

import app.analytics4.AnalyticsEvent2.StandardEvent
import app.analytics4.AnalyticsEvent2.StandardPlaceHolder
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import logging.logCritical
import logging.logDebug
import logging.logInfo
import app.youtube2.FullScreenListener
import app.youtube2.PlaybackStateListener
import app.youtube2.PlayerConfig
import app.youtube2.PlayerController
import app.youtube2.PlayerEventListener
import app.youtube2.PlayerInitListener
import app.R

class AIMYouTubePlayerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), LifecycleObserver, PlayerController {

    private var fragmentManager: FragmentManager? = null
    private var config: PlayerConfig? = null

    internal var playerInitListener: PlayerInitListener? = null
    internal var playerStateListener: PlayerEventListener? = null
    internal var playbackEventListener: PlaybackStateListener? = null
    internal var fullScreenListener: FullScreenListener? = null
    internal var youTubePlayer: YouTubePlayer? = null
    internal var provider: YouTubePlayer.Provider? = null
    /**
     * Guards initialise against starting a second initialization. It is set in initialisePlayer
     * and cleared by the initialization listener on success or failure, and by dispose.
     */
    internal var initialising: Boolean = false
    /**
     * True only between a successful initialization and release or dispose; initialise does
     * nothing while it is set.
     */
    internal var playerReady: Boolean = false
    /**
     * Millisecond timestamps written by the playback listener. A value of 0 means unset and makes
     * the duration helpers report "0". Both are set on each onPlaying, listeningStart again on
     * each onPaused, and both are cleared on onStopped.
     */
    internal var totalListeningStart: Long = 0
    internal var listeningStart: Long = 0
    /**
     * Session state kept by PlaybackEventListener to choose between start, resume, pause and stop
     * events. Its handlers always set the two together, so at most one is true.
     */
    internal var playing: Boolean = false
    internal var paused: Boolean = false
    private var videoTitle: String? = null

    /**
     * Created once per view and attached to each new player, so callbacks always reach this view's
     * fields; release detaches them again.
     */
    private val youTubeInitListener = InitializationListener(this)
    private val youTubeStateListener = PlayerStateListener(this)
    private val youTubePlaybackListener = PlaybackEventListener(this)
    private val youTubeFullscreenListener = FullscreenListener(this)

    init {
        inflateView()
    }

    /**
     * Only stores the fragment manager and config and reports onPlayerCreated at once; no player
     * exists until initialise is called afterwards.
     */
    fun initialiseView(
        fragmentManager: FragmentManager,
        config: PlayerConfig,
        playerInitListener: PlayerInitListener?
    ) {
        logDebug(this, "initialiseView")
        this.fragmentManager = fragmentManager
        this.config = config
        setPlayerInitListener(playerInitListener)
        playerInitListener?.onPlayerCreated(this)
    }

    /**
     * Called by InitializationListener after a fresh, not restored, initialization. The control
     * flags and audio-focus setting are applied only when both config and player exist, while the
     * three listeners are attached whenever a player exists.
     */
    internal fun configurePlayer() {
        logDebug(this, "configurePlayer $config")
        config?.let { c ->
            youTubePlayer?.let {
                it.setFullscreenControlFlags(c.fullScreenControlFlag)
                it.setManageAudioFocus(c.manageAudioFocus)
            }
        }

        youTubePlayer?.let {
            it.setPlayerStateChangeListener(youTubeStateListener)
            it.setPlaybackEventListener(youTubePlaybackListener)
            it.setOnFullscreenListener(youTubeFullscreenListener)
        }
    }

    /**
     * Marks initialization as in progress before posting, so a second initialise call made before
     * the post runs returns early.
     */
    private fun initialisePlayer(config: PlayerConfig, fragment: YouTubePlayerSupportFragmentX) {
        initialising = true
        playerReady = false
        logDebug(this, "initialisePlayer")
        // The fragment's view must be laid out before the player can be initialised
        fragment.view?.post { loadPlayerFragment(fragment, config, this) }
    }

    /**
     * Does nothing when config or the fragment manager is null, when initialization is running or
     * already done, or when no fragment with the player id is found.
     */
    override fun initialise() {
        config?.let { c ->
            if (initialising || playerReady) return
            when (val fm = fragmentManager) {
                null -> return
                else -> (fm.findFragmentById(R.id.youtube_player_fragment) as YouTubePlayerSupportFragmentX?)?.let {
                    initialisePlayer(c, it)
                }
            }
        }
    }

    /**
     * Listeners are detached first so the released player sends no more callbacks into this view.
     * If an IllegalStateException is thrown, it is logged, and the player reference and ready flag
     * keep their values.
     */
    override fun release() {
        logDebug(this, "release player")
        try {
            youTubePlayer?.run {
                setPlayerStateChangeListener(null)
                setPlaybackEventListener(null)
                setOnFullscreenListener(null)
                release()
            }
            youTubePlayer = null
            playerReady = false
        } catch (e: IllegalStateException) {
            logCritical(this, e, "could not release player")
        }
    }

    override fun pause() {
        logInfo(this, "pause")
        youTubePlayer?.pause()
    }

    override fun play() {
        logInfo(this, "play")
        youTubePlayer?.play()
    }

    /**
     * cueVideo loads the video without starting it, so play must follow; the title is kept for the
     * analytics events.
     */
    override fun loadVideo(id: String, title: String?) {
        logInfo(this, "cueVideo $id")
        videoTitle = title
        youTubePlayer?.cueVideo(id)
    }

    /**
     * The stop event is sent before release and before config and title are cleared, since
     * reportStop reads config.analytics and videoTitle. Afterwards initialiseView must be called
     * again before initialise can do anything.
     */
    override fun dispose() {
        logDebug(this, "dispose")
        if (playing || paused) reportStop()
        release()
        playerInitListener = null
        playerStateListener = null
        playbackEventListener = null
        fullScreenListener = null
        fragmentManager = null
        config = null
        playerReady = false
        initialising = false
        videoTitle = null
    }

    override fun setFullScreen(fullscreen: Boolean) {
        logInfo(this, "setFullScreen $fullscreen")
        youTubePlayer?.setFullscreen(fullscreen)
    }

    private fun setPlayerInitListener(listener: PlayerInitListener?) {
        playerInitListener = listener
    }

    fun setPlayerFullScreenListener(listener: FullScreenListener?) {
        fullScreenListener = listener
    }

    fun setPlayerPlaybackEventListener(listener: PlaybackStateListener?) {
        playbackEventListener = listener
    }

    fun setPlayerStateListener(listener: PlayerEventListener?) {
        playerStateListener = listener
    }

    private fun inflateView() {
        inflate(context, R.layout.aim_youtube_player_view, this)
    }

    private fun loadPlayerFragment(
        ytPlayerFrag: YouTubePlayerSupportFragmentX,
        config: PlayerConfig,
        view: AIMYouTubePlayerView
    ) {
        ytPlayerFrag.initialize(config.apiKey, view.youTubeInitListener)
    }

    /**
     * Whole seconds since listeningStart, by integer division: a start of 10_000 ms and a clock of
     * 75_500 ms give 65500 / 1000, reported as "65".
     */
    private fun getListeningDuration(): String =
        if (listeningStart == 0L) "0" else ((System.currentTimeMillis() - listeningStart) / 1000).toString()

    /**
     * Same computation from totalListeningStart, which onPaused leaves unchanged.
     */
    private fun getTotalListeningDuration(): String =
        if (totalListeningStart == 0L) "0" else ((System.currentTimeMillis() - totalListeningStart) / 1000).toString()

    /**
     * Each report method does nothing when config or its analytics is null, and sends an empty
     * title when loadVideo got none.
     */
    internal fun reportStop() {
        config?.analytics?.let { analytics ->
            analytics.createEvent(StandardEvent.YOUTUBE_VIDEO_STOP, null).apply {
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_TITLE] = videoTitle ?: ""
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_LISTENING_DURATION] =
                    getListeningDuration()
                placeholders[StandardPlaceHolder.YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION] =
                    getTotalListeningDuration()
            }.also {
                analytics.sendEvent(it)
            }
        }
    }

    internal fun reportStart() {
        config?.analytics?.let { analytics ->
            analytics.createEvent(StandardEvent.YOUTUBE_VIDEO_START, null).apply {
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_TITLE] = videoTitle ?: ""
            }.also {
                analytics.sendEvent(it)
            }
        }
    }

    internal fun reportResume() {
        config?.analytics?.let { analytics ->
            analytics.createEvent(StandardEvent.YOUTUBE_VIDEO_RESUME, null).apply {
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_TITLE] = videoTitle ?: ""
            }.also {
                analytics.sendEvent(it)
            }
        }
    }

    internal fun reportPause() {
        config?.analytics?.let { analytics ->
            analytics.createEvent(StandardEvent.YOUTUBE_VIDEO_PAUSE, null).apply {
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_TITLE] = videoTitle ?: ""
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_LISTENING_DURATION] =
                    getListeningDuration()
                placeholders[StandardPlaceHolder.YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION] =
                    getTotalListeningDuration()
            }.also {
                analytics.sendEvent(it)
            }
        }
    }

    /**
     * The error description is the enum constant name of the reason, or empty when the reason is
     * null.
     */
    internal fun reportError(reason: YouTubePlayer.ErrorReason?) {
        config?.analytics?.let { analytics ->
            analytics.createEvent(StandardEvent.YOUTUBE_VIDEO_ERROR, null).apply {
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_TITLE] = videoTitle ?: ""
                placeholders[StandardPlaceHolder.YOUTUBE_VIDEO_LISTENING_DURATION] =
                    getListeningDuration()
                placeholders[StandardPlaceHolder.YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION] =
                    getTotalListeningDuration()
                placeholders[StandardPlaceHolder.ERROR_DESCRIPTION] = reason?.name ?: ""
            }.also {
                analytics.sendEvent(it)
            }
        }
    }

}
