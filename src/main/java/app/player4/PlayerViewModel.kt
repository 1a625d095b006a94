/*
 * Turns a playback controller's state into LiveData for a player screen. setup stores the service,
 * playlist and controller, registers for player events and pushes a first snapshot. Player events
 * then update the playing, seekable, state and progress fields, but only while the bound service
 * is the player's current one. Entering PLAYING subscribes to the progress source for position
 * text, while stopping, pausing or release unsubscribes. A seek-bar drag blocks progress updates
 * until the seek is applied.
 */
package app.player4

import androidx.lifecycle.MutableLiveData
import com.renvolia.framework.mvvvm.view.AIMSeekBar
import app.media.AudioEvent
import app.media.AudioEvent.PlaybackState
import app.media.AudioEvent.PlayerEvent
import app.media.MediaService
import app.media.PlaybackController
import app.media.PlaybackProgressCallback
import app.media.PlaybackProgressSource
import app.media.PlayerEventListener
import app.media.SourceType
import observable.BaseViewModel
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * PlayerViewModel
 * Player view model to provide player state related fields and logic
 */
open class PlayerViewModel : BaseViewModel(), PlayerEventListener, AIMSeekBar.ProgressListener, PlaybackProgressCallback {

    /**
     * Can be changed from outside only through setup or setCurrentService.
     */
    var currentService2: MediaService? = null
        private set
    protected var player: PlaybackController? = null
        private set
    private var playlist: MutableList<MediaService>? = null
    private var progressProvider: PlaybackProgressSource? = null

    val playbackState = MutableLiveData<PlaybackState>()
    val isPlaying = MutableLiveData<Boolean>()
    val isSeekable = MutableLiveData<Boolean>()
    val progressValue = MutableLiveData<Int>()
    val bufferProgressValue = MutableLiveData<Int>()
    val positionText = MutableLiveData<String>()
    val durationText = MutableLiveData<String>()

    /**
     * For the current service the full state is read from the controller. For any other service
     * only the position and percent progress are derived, from the service's own duration and its
     * stored position.
     */
    private fun updateState(svc: MediaService, player: PlaybackController) {
        if (isCurrentService(svc)) {
            isPlaying(player.currentSource?.canPause ?: false)
            isSeekable(player.currentSource?.isAvailable ?: false)

            updatePosition(player.positionMs, player.durationMs)
            updatePlaybackState(player.playbackState)
            updateProgress(player.progress)
            updateBufferProgress(player.bufferProgress)
        } else {
            updateProgressClocks(svc, player)
        }
    }

    private fun updateProgressClocks(svc: MediaService, player: PlaybackController) {
        // A missing duration becomes -1, which makes updatePosition show only a dash for the
        // remaining time.
        val d = svc.duration ?: -1
        val p = player.getServicePosition(svc)
        updatePosition(p, d)
        // A negative position shows 0 percent; 30000 ms of 120000 ms gives 25. Zero position over
        // zero duration gives NaN, which is skipped, so the old progress stays.
        val percent = if (p < 0) 0f else p.toFloat() / d.toFloat() * 100
        if (!percent.isNaN()) {
            updateProgress(percent.roundToInt())
        }
    }

    /**
     * formatTime splits raw milliseconds into hours, minutes and seconds, so the wall-clock time
     * is turned into an offset from midnight first. For example, 14:05:09 local becomes 50709000
     * ms and prints as 14:05:09.
     */
    private fun setClockTime(lastUpdated: Long, startPosition: Long) {

        val secondsSoFar = Calendar.getInstance().apply {
            timeInMillis = lastUpdated + startPosition
        }

        // copy only the local time of day into a UTC calendar before formatting
        val secondsSoFar2 = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear resets the date and milliseconds, so only the three copied fields make up the
            // value.
            clear()
            set(Calendar.HOUR_OF_DAY, secondsSoFar.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, secondsSoFar.get(Calendar.MINUTE))
            set(Calendar.SECOND, secondsSoFar.get(Calendar.SECOND))
        }.timeInMillis
        positionText.setValue(formatTime(secondsSoFar2))
        // A clock time has no remaining duration, so that field shows only a dash.
        durationText.setValue("-")
    }

    /**
     * Remaining time gets a leading minus: 90000 ms of 150000 ms shows 01:30 and -01:00. A
     * negative duration shows just a dash.
     */
    private fun updatePosition(pos: Long, dur: Long) {
        positionText.setValue(formatTime(pos))
        val remaining = dur - pos
        durationText.setValue("${
            if (dur < 0) "-" else "-${formatTime(remaining)}"
        }")
    }

    private fun updatePlaybackState(playing: PlaybackState?) {
        playbackState.setValue(playing)
        // PLAYING starts position callbacks from the progress source, and STOPPED or PAUSED ends
        // them. Other states leave the subscription as it is.
        if (playing == PlaybackState.PLAYING) {
            notifyPlaybackStarted()
        } else if (playing == PlaybackState.STOPPED || playing == PlaybackState.PAUSED) {
            notifyPlaybackStopped()
        }
    }

    /**
     * Is false while the user drags the seek bar, so progress and buffer values from the player
     * are dropped. onStartTrackingTouch clears it and onProgressChanged sets it again.
     */
    private var updatesEnabled: Boolean = true

    private fun updateBufferProgress(progress: Int) {
        if (!updatesEnabled) return
        bufferProgressValue.setValue(progress)
    }

    private fun updateProgress(progress: Int) {
        if (!updatesEnabled) return
        progressValue.setValue(progress)
    }

    override fun onProgressChanged(progress: Int) {
        // Progress is a percentage of the duration, so 25 on a 200000 ms track seeks to 50000 ms.
        // The LiveData is set directly because updateProgress would still drop the value while
        // updates are off.
        val seekPosition = (player?.durationMs ?: -1) / 100f * progress
        player?.seekTo(seekPosition.toLong())
        progressValue.setValue(progress)
        updatesEnabled = true
    }

    /**
     * Gives mm:ss, or hh:mm:ss once an hour is reached, and pads each part below 10 with a leading
     * 0. For example, 3725000 ms gives 01:02:05. Minutes use the remainder after whole hours.
     */
    fun formatTime(mS: Long): String {
        val seconds: Long = (mS / 1000)
        val minutes: Long = seconds / 60
        val hours: Long = minutes / 60
        val remMinutes = minutes % 60
        val remSeconds = seconds % 60

        var s = ""

        if (hours > 0) {
            s += "${
                (if (hours < 10) 0L else "")
            }$hours:"
        }
        s += "${
            (if (remMinutes < 10) 0L else "")
        }$remMinutes:"
        s += "${
            (if (remSeconds < 10) 0L else "")
        }$remSeconds"

        return s
    }

    /**
     * Setup the view model
     *
     * @param svc         the current service
     * @param playlist    list of services playing also
     * @param player      the playback controller
     */
    fun setup(svc: MediaService?,
              playlist: List<MediaService>? = null,
              player: PlaybackController) {

        currentService2 = svc
        // The playlist is copied, so clearing it on release leaves the caller's list untouched.
        this.playlist = playlist?.toMutableList()
        this.player = player
        progressProvider = player.progressProvider
        player.addStateListener(this@PlayerViewModel)

        // With a null service no snapshot is pushed. Later playback events then treat it as not
        // current and report stopped.
        if (svc != null) {
            updateState(svc, player)
        }
    }

    open fun isCurrentService(service: MediaService?): Boolean {
        // A service is current when its own player reports it as the current service; null is
        // never current.
        return if (service != null) service.player.currentService == service else false
    }

    open fun retry() {
        // When this service is not current or has failed, its failed flags are reset and playback
        // restarts. It restarts at its playlist position if a playlist is set, or by playing the
        // service alone otherwise. A service missing from the playlist starts nothing. A current,
        // healthy service toggles between play and pause.
        if (!isCurrentService(currentService2) || (currentService2 != null && currentService2!!.hasFailed())) {
            currentService2?.setAllSourcesFailedSate(false)
            val pl = playlist
            if (pl != null) {
                val index: Int = pl.indexOf(currentService2)
                if (index >= 0) {
                    player?.playQueue(pl, index)
                }
            } else {
                currentService2?.play()
            }
        } else
            togglePlayPause()
    }

    fun setCurrentService(mediaService: MediaService?) {
        currentService2 = mediaService
        if (mediaService != null) {
            // Only position and percent progress are refreshed here, through the service's own
            // player. The playing and state fields wait for the next player events.
            updateProgressClocks(mediaService, mediaService.player)
        }
    }

    protected fun togglePlayPause() {
        // Decides from the last state stored in playbackState. Playing or buffering pauses if the
        // source allows it and stops otherwise, stopped or paused prepares, and any other state
        // does nothing.
        if (playbackState.value == PlaybackState.PLAYING || playbackState.value == PlaybackState.BUFFERING) {
            if (player?.currentSource?.canPause == true) {
                player?.pause()
            } else {
                player?.stop()
            }
        } else if (playbackState.value == PlaybackState.STOPPED || playbackState.value == PlaybackState.PAUSED) {
            player?.prepare()
        }
    }

    /**
     * After release the player reference is gone, so later toggles and seeks no longer reach a
     * controller.
     */
    override fun release() {
        super.release()
        player?.removeStateListener(this)
        notifyPlaybackStopped()
        player = null
        playlist?.clear()
    }

    override fun onProgress(lastUpdated: Long, startPosition: Long, duration: Long, progress: Int) {
        // IP sources with a known update time show a clock time. Every other case shows elapsed
        // position and remaining duration.
        if (player?.currentSource?.type == SourceType.IP && lastUpdated != -1L) {
            setClockTime(lastUpdated, startPosition)
        } else {
            updatePosition(startPosition, duration)
        }
    }

    override fun onStartTrackingTouch() {
        updatesEnabled = false
    }

    /**
     * Playback event received
     * @param evt   Playback event
     */
    override fun playerEventReceived(evt: AudioEvent) {
        // For a service that is not current, playback events force the not-playing, stopped state.
        // Progress events read progress and buffer_progress from the event data, defaulting to 0.
        // Completion sets both bars to 100. Both kinds still pass the seek-drag gate.
        if (evt.event == PlayerEvent.PLAYBACK) {
            if (isCurrentService(currentService2)) {
                isPlaying(player?.currentSource?.canPause ?: false)
                isSeekable(player?.currentSource?.isAvailable ?: false)
                updatePlaybackState(evt.playbackState)
            } else {
                isPlaying(false)
                updatePlaybackState(PlaybackState.STOPPED)
            }
        } else if (evt.event == PlayerEvent.PROGRESS) {
            if (isCurrentService(currentService2)) {
                updateProgress(evt.data?.getInt("progress", 0) ?: 0)
                updateBufferProgress(evt.data?.getInt("buffer_progress", 0) ?: 0)
            }
        } else if (evt.event == PlayerEvent.COMPLETE) {
            if (isCurrentService(currentService2)) {
                updateProgress(100)
                updateBufferProgress(100)
            }
        }
    }

    private fun notifyPlaybackStarted() {
        progressProvider?.addCallback(this)
    }

    private fun notifyPlaybackStopped() {
        progressProvider?.removeCallback(this)
    }

    fun isPlaying(playing: Boolean) {
        isPlaying.setValue(playing)
    }

    fun isSeekable(seekable: Boolean) {
        isSeekable.setValue(seekable)
    }
}
