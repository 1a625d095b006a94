package app.recording

import android.media.MediaRecorder

import app.permission.DownloadRationale

/**
 * # Recording request
 *
 * Parameters for a recording
 *
 * @property outPutFileName Name of file to output to. default: microphone_recording
 * @property outputFormat MediaRecorder.OutputFormat. Default: OutputFormat.THREE_GPP
 * @property audioEncoder MediaRecorder.AudioEncoder. Default: AudioEncoder.AMR_NB
 * @property permissionRationalText App specific configuration holding permission strings or actions e.g Snackbar text
 * @property durationMs Duration of recording
 * @property progressUpdateInterval Progress update interval
 * @property startRecordingFollowingPermission Whether recording should be started once permission is granted
 * @constructor Create empty Recording request
 */
class RecordingRequest (
    val outPutFileName: String = "microphone_recording",
    val outputFormat: Int = MediaRecorder.OutputFormat.THREE_GPP,
    val audioEncoder: Int = MediaRecorder.AudioEncoder.AMR_NB,
    val content: RecordingContent,
    val permissionRationalText: DownloadRationale,
    val durationMs: Long = 20000L,
    val progressUpdateInterval: Long = 100L,
    val startRecordingFollowingPermission: Boolean = false){

    /**
     * With the defaults, a 20000 ms recording at 100 ms intervals gives about 200 progress
     * updates. This empty companion allows extensions on RecordingRequest.Companion.
     */
    companion object {

    }

    override fun toString(): String {
        return "AIMLocationRequest()"
    }
}
