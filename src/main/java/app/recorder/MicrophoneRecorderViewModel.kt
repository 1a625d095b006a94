/*
 * Drives a record-then-play-back screen from recorder and player callbacks. attach() must run
 * first: it stores both controllers, registers this object as their listener, sets state to INIT
 * and binds the view; release() undoes the registration. Recorder events move state to RECORDING,
 * publish recording progress and, on stop, hand the recording to playbackController for playback.
 * Player events for that service start or stop a ticker that advances playback progress as a
 * percentage, keeping the position across pauses so a resumed playback continues from it.
 */
package app.recorder

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.ids2.Recorder
import app.media.AudioEvent
import app.media.PlaybackController
import app.media.PlayerEventListener
import app.player4.PlayerViewModel
import app.recording.RecordingController
import app.recording.RecordingEvent
import app.recording.RecordingListener
import app.recording.RecordingRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logAlert
import observable.BaseViewModel2

class MicrophoneRecorderViewModel : BaseViewModel2<MicrophoneRecorderViewModel.RecorderHost>(), RecordingListener, PlayerEventListener {

    /**
     * The host supplies the request the recorder writes to; startRecording does nothing when it
     * returns null.
     */
    interface RecorderHost : BaseViewModel2.BaseView<MicrophoneRecorderViewModel> {
        fun getRecordingFile(): RecordingRequest?
        override fun bindViewModel(vm: MicrophoneRecorderViewModel) {}
    }

    /**
     * INIT is set by attach, RECORDING by the recording-started event and PLAYBACK when playback
     * of the recording begins.
     */
    enum class RecorderState {
        INIT,
        RECORDING,
        PLAYBACK
    }

    private var player: PlaybackController? = null
    private var recorder: RecordingController? = null
    private var recording: RecordingRequest? = null
    /**
     * Ticker channel of the running playback timer, or null when no timer runs; cancelling it ends
     * the timer coroutine.
     */
    private var playbackTimerJob: ReceiveChannel<Unit>? = null
    /**
     * Last playback position in ms reached by the timer; kept on pause, reset to 0 on completion
     * or a new recording.
     */
    private var playbackPos: Long = 0
    private var playbackInterval: Long = 1000

    val playbackController = PlayerViewModel()
    /**
     * Recording progress as published by the recorder's progress events, reset to 0 on failure or
     * deletion.
     */
    val recording_progress = MutableLiveData<Float>()
    /**
     * Playback progress as a percentage of the recording's duration.
     */
    val playback_progress = MutableLiveData<Float>()
    val recording_complete = MutableLiveData<Boolean>()
    val state = MutableLiveData<RecorderState>()

    val fileUri: Uri? get() = recording?.content?.uri

    fun attach(recorder: RecordingController, player: PlaybackController?) {
        this.recorder = recorder
        this.player = player
        this.player?.addStateListener(this)
        // Falls back to 1000 ms when there is no player or it has no progress provider.
        playbackInterval = this.player?.progressProvider?.getPollInterval() ?: 1000
        this.recorder?.addListener(this)
        if (player != null) {
            playbackController.setup(null, player = player)
        }
        state.setValue(RecorderState.INIT)
        view?.bindViewModel(this)
    }

    override fun release() {
        super.release()
        player?.removeStateListener(this)
        player = null
        recorder?.removeListener(this)
        recorder = null
        playbackController.release()
    }

    fun startRecording() {
        // Pauses any playback first so the player does not play while the microphone records.
        player?.pause()
        view?.getRecordingFile()?.let {
            recorder?.startRecording(it)
        }
    }

    fun stopRecording() {
        // The state is RECORDING only after the recorder has reported that recording started, so a
        // stop before that event is ignored.
        when (state.value) {
            RecorderState.RECORDING -> {
                recorder?.release()
            }
            else -> {
                // cant do anything here
            }
        }

    }

    override fun onEvent(evt: RecordingEvent) {
        // The request from every event is kept, so fileUri and deleteRecording use whichever
        // request the recorder reported last.
        this.recording = evt.request
        when (evt.event) {

            RecordingEvent.EventType.RECORDING_STARTED -> {
                playbackPos = 0
                playback_progress.setValue(0f)
                playbackController.setCurrentService(null)
                state.setValue(RecorderState.RECORDING)
                recording_complete.setValue(false)
            }
            RecordingEvent.EventType.RECORDING_STOPPED -> {
                // The finished recording becomes the playback source, which the player-event
                // handlers check for.
                playbackController.setCurrentService(evt.request?.content)
                recording_complete.setValue(true)
            }
            RecordingEvent.EventType.RECORDING_FAILED -> {
                recording_progress.setValue(0f)
            }
            RecordingEvent.EventType.RECORDING_PROGRESS -> {
                evt.data?.let {
                    val progress = it.getFloat("progress", 0f)
                    recording_progress.setValue(progress)
                }
            }
            else -> {
                // permission results are handled by the recorder
            }
        }
    }

    fun deleteRecording(): Boolean {
        // Returns false when there is no recording; only a successful delete clears the progress
        // and completion flags.
        val isDeleted = recording?.let { Recorder.deleteRecording(it) } ?: false
        if (isDeleted) {
            recording_progress.setValue(0f)
            recording_complete.setValue(false)
        } else {
            logAlert(this, "File could not be deleted")
        }
        return isDeleted
    }

    override fun playerEventReceived(evt: AudioEvent) {
        when (evt.event) {
            AudioEvent.PlayerEvent.PLAYBACK -> {
                when (evt.playbackState) {
                    AudioEvent.PlaybackState.PAUSED, AudioEvent.PlaybackState.STOPPED -> {
                        // Player events are handled only when the isCurrentService check on
                        // playbackController passes.
                        if (playbackController.isCurrentService(playbackController.currentService2)) {
                            stopPlaybackTimer()
                        }
                    }
                    AudioEvent.PlaybackState.PLAYING -> {
                        if (playbackController.isCurrentService(playbackController.currentService2)) {
                            // A missing recording falls back to a 1 ms duration.
                            val duration = (recording?.durationMs ?: 1)

                            // start progress timer
                            startPlaybackTimer(playbackPos, duration, 100)
                            state.setValue(RecorderState.PLAYBACK)
                        }
                    }
                    else -> {
                        // Dont Care
                    }
                }
            }
            AudioEvent.PlayerEvent.COMPLETE -> {
                if (playbackController.isCurrentService(playbackController.currentService2)) {
                    stopPlaybackTimer()
                    playbackPos = 0
                }
            }
            else -> {
                // dont care
            }
        }
    }

    /**
     * Example: start 0, duration 2000, interval 100: the first tick comes after 100 ms, giving
     * position 100 and 5 %, and the twentieth reaches 2000 and 100 %, which stops the timer. A
     * start at or beyond the duration starts no timer.
     */
    private fun startPlaybackTimer(startPos: Long, duration: Long, interval: Long) {
        if (startPos >= duration) return
        var position = startPos
        val progressChannel = ticker(interval, interval)
        playbackTimerJob = progressChannel
        // The coroutine runs on the main thread, so the LiveData is set directly, and it ends when
        // stopPlaybackTimer cancels the channel.
        CoroutineScope(Dispatchers.Main).launch {
            // each tick advances the playback position by one interval
            for (tick in progressChannel) {
                position += interval
                playbackPos = position
                playback_progress.setValue(position.toFloat() / duration * 100)
                if (position >= duration) {
                    stopPlaybackTimer()
                }
            }
        }
    }

    /**
     * Cancelling the channel ends the timer loop; clearing the field marks no timer as running.
     */
    private fun stopPlaybackTimer() {
        playbackTimerJob?.cancel()
        playbackTimerJob = null
    }

    fun resetPlayback() {
        playbackController.retry()
    }

}
