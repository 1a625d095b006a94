package app.recorder

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ids2.Recorder
import app.permission.DownloadRationale
import app.recording.RecordingRequest
import app.uri.AudioUriSource
import java.io.File
import launcher.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Recording a message: the recorder the app starts at launch records from the microphone into the cache folder,
 * shares the file through its provider's uri, and deletes that same file on reset.
 */
@RunWith(RobolectricTestRunner::class)
class MicrophoneRecorderViewModelTest {

    /** The recorders' hosts, which their view models hold weakly: the test keeps them */
    private val hosts = ArrayList<MicrophoneRecorderViewModel.RecorderHost>()

    /**
     * Each view model gets its own host, kept in hosts so it outlives the weak reference.
     */
    private fun recorderFor(request: RecordingRequest) = MicrophoneRecorderViewModel().apply {
        setView(object : MicrophoneRecorderViewModel.RecorderHost {
            // The host hands over the request, which names the file and the uri source.
            override fun getRecordingFile() = request
            override fun bindViewModel(vm: MicrophoneRecorderViewModel) {}
        }.also { hosts.add(it) })
        attach(Recorder, null)
    }

    @Test fun recordingStartsStopsAndIsDeleted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppProcess.startProviders(app)
        // Granting through Robolectric's shadow lets startRecording pass its permission check.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val request = RecordingRequest("microphone_recording.3gp", content = AudioUriSource(),
            permissionRationalText = DownloadRationale("", "", ""))
        val vm = recorderFor(request)

        vm.startRecording()
        assertEquals(MicrophoneRecorderViewModel.RecorderState.RECORDING, vm.state.value)
        assertEquals(false, vm.recording_complete.value)
        // The authority is the package name plus ".record.microphone.RecordedFileProvider", and
        // the path is cache/ followed by the requested file name.
        assertEquals("content://${app.packageName}.record.microphone.RecordedFileProvider/cache/microphone_recording.3gp",
            vm.fileUri.toString())

        vm.stopRecording()
        // Stopping marks the recording complete, which deleteRecording later clears.
        assertEquals(true, vm.recording_complete.value)

        // the uri resolves to the recorded file: deleting the recording removes it
        val file = File(app.cacheDir, "microphone_recording.3gp").apply { writeBytes(ByteArray(16)) }
        // deleteRecording answers true only once the file behind the uri is gone, and it resets
        // the complete flag.
        assertTrue(vm.deleteRecording())
        assertFalse(file.exists())
        assertEquals(false, vm.recording_complete.value)
    }

    @Test fun withoutPermissionNothingIsRecorded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppProcess.startProviders(app)
        // With the permission denied, startRecording must leave the state at INIT and never create
        // a uri.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val request = RecordingRequest("microphone_recording.3gp", content = AudioUriSource(),
            permissionRationalText = DownloadRationale("", "", ""))
        val vm = recorderFor(request)

        vm.startRecording()
        assertEquals(MicrophoneRecorderViewModel.RecorderState.INIT, vm.state.value)
        assertEquals(null, vm.fileUri)
    }
}
