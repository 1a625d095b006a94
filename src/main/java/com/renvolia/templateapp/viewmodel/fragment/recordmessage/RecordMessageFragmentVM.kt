/*
 * Drives a screen for recording a voice message. start picks the first RECORD_AUDIO feature, or a
 * bare feature of that type, and shows its page. It then attaches the recorder to the player,
 * registers itself as the recorder's host and observes recording_complete, copying each value into
 * StateHolder.loginState. As host it answers getRecordingFile with a 3gp request that carries a
 * media item and permission texts. sendRecording offers the recorded file as an email share and
 * sends an analytics event, reset deletes the recording, and release removes the observer. strings
 * and player must be assigned before start.
 */
package com.renvolia.templateapp.viewmodel.fragment.recordmessage

import analytics.Analytics
import app.analytics2.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.ids.DrawableRes
import logging2.AppLogger
import app.media.PlaybackController
import app.settings.model.ColorCode
import app.navigation.PageNavigator
import observable.BaseViewModel2
import app.permission.DownloadRationale
import app.recorder.MicrophoneRecorderViewModel
import app.recording.RecordingRequest
import app.share.EmailSender
import time.timestampOf
import app.ids2.Recorder
import app.uri.AudioUriSource
import app.uri.StateHolder
import kotlin.math.roundToInt

class RecordMessageFragmentVM
    : BaseViewModel2<RecordMessageFragmentVM.View2>(),
    MicrophoneRecorderViewModel.RecorderHost {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode

    // Must be set before start, which passes it to recorder.attach.
    lateinit var player: PlaybackController

    var feature: Startup.Station.Feature? = null
        private set

    // observe recording state from the reactive view model
    private val stateObserver = Observer<Boolean> { b ->
        setRecordingFlag(b)
    }

    var index = -1
        private set

    // The recorder view model is only resolved the first time recorder is read.
    private val recorderLazy =
        ActivityViewModelLazy(this, MicrophoneRecorderViewModel::class)
    val recorder: MicrophoneRecorderViewModel get() = recorderLazy.value

    // Current progress of the recording
    val progress = MutableLiveData<Float>(0f)

    // The time the view model was created
    private val startTime = timestampOf(System.currentTimeMillis())

    // Builds the media item for the microphone recording
    private fun buildMessage(): AudioUriSource {
        return AudioUriSource().apply {
            // The id embeds this instance's creation time, so every build within one view model
            // gives the same id.
            theId = "microphone_recording_${startTime.format()}"
            // With no current station, the template inserts the text "null".
            theTitle = "${TemplateAppController.currentStation?.name} - Microphone recording"
            theDescription = "Your microphone recording"
            theImageErrorRes = DrawableRes.recordingErrorImage
        }
    }

    // Builds the request for the microphone recording
    override fun getRecordingFile(): RecordingRequest {

        // build the media item for the recording
        val msg = buildMessage()

        // A missing permission string falls back to empty text.
        val validation = DownloadRationale(
            strings.android_permissions_record_audio_request ?: "",
            strings.android_permissions_retry ?: "",
            strings.android_permissions_confirmation ?: ""
        )

        // Each call builds a new request and a new media item with the same fixed file name.
        return RecordingRequest(
            "microphone_recording.3gp",
            outputFormat = 3,
            content = msg,
            permissionRationalText = validation
        )
    }

    // Formats the progress information
    fun formatProgress(progress: Float): String {
        // Logs every call, so it runs once per progress update.
        AppLogger.verbose("progress : $progress")
        // remaining time in seconds
        val duration = getRecordingFile().durationMs / 1000f
        // progress is treated as a percentage of the duration, and the result is the seconds left.
        // For example, a duration of 60 s at progress 25 gives 60 - 0.6 * 25 = 45, which returns
        // "45".
        return (duration - duration / 100 * progress).roundToInt().toString()
    }

    // Called when the fragment is started
    fun start(navigator: PageNavigator?) {
        // Get the first feature of type record audio
        val recordFeature = TemplateAppController
            .getFeaturesByType(Startup.FeatureType.RECORD_AUDIO)
            .let {
                // If no feature is configured, a new feature with only its type set keeps the page
                // usable.
                it.firstOrNull()
                    ?: Startup.Station.Feature().apply {
                        type = Startup.FeatureType.RECORD_AUDIO
                    }
            }
        feature = recordFeature

        // navigate here
        navigator?.showPage(PageNavigator.Page.RECORD_MESSAGE, recordFeature)

        recorder.attach(Recorder, player)

        recorder.setView(this)
        // observeForever is not tied to a lifecycle, so release must remove the observer, or it
        // keeps firing and keeps this view model reachable.
        recorder.recording_complete.observeForever(stateObserver)

        view
            ?.bindViewModel(this)
    }

    // Sends the recorded audio via the email sender
    fun sendRecording() {
        // With no recorded file, neither the share sheet nor the analytics event happens.
        recorder.fileUri?.let { fileUri ->
            view?.let { v ->
                val sender = EmailSender(
                    recipients = listOfNotNull(TemplateAppController.recordAudioUrls).toTypedArray(),
                    subject = "${strings.record_page_title} - ${TemplateAppController.currentStation?.name}",
                    files = arrayListOf(fileUri)
                )
                v.showShareSheet(sender)
            }

            // The event is sent even when no view is bound, and the fragment class may be null.
            AppLifecycleManager.getCurrentFragment().let { fragment ->
                Analytics
                    .createEvent(
                        AnalyticsTracker.CustomEvent.CONTACT_RECORDED_MESSAGE_SENT,
                        fragment?.javaClass
                    )
                    .apply {
                        // Falls back to an empty station name.
                        placeholders[AnalyticsTracker.PlaceholderKey.STATION_NAME] =
                            TemplateAppController
                                .currentStation
                                ?.name ?: ""
                    }
                    .let { AnalyticsTracker.sendEvent(it) }
            }
        }
    }

    // Reset the recorder
    fun reset() {
        recorder.deleteRecording()
        // After deleting, the state is forced back to INIT so that the recorder starts over.
        recorder.state.setValue(MicrophoneRecorderViewModel.RecorderState.INIT)
    }

    // Clean up the recording state and observer
    override fun release() {
        super.release()

        // loginState is reset to false before the observer is detached, so no later recording
        // value overwrites it.
        StateHolder.loginState.setValue(false)

        recorder.recording_complete.removeObserver(stateObserver)
    }

    private fun setRecordingFlag(b: Boolean?) {
        // A null value is passed through unchanged.
        StateHolder.loginState.setValue(b)
    }

    // Interface for this view model
    interface View2 : BaseViewModel2.BaseView<RecordMessageFragmentVM> {
        fun showShareSheet(emailSender: EmailSender)
    }

}
