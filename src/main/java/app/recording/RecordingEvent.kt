package app.recording

import android.os.Bundle

/**
 * # Recording event
 *
 * Feedback events for a recording
 *
 * @property event One of the [EventType]s
 * @property request The [RecordingRequest]
 * @property data Any [Bundle] data to pass with the event
 * @constructor Create empty Recording event
 */
class RecordingEvent(
        val event: EventType,
        val request: RecordingRequest?,
        val data: Bundle? = null) {

    /**
     * # Type
     *
     * Types of event
     */
    enum class EventType(private val state: Int) {
        /** Permission was granted */
        PERMISSION_GRANTED(0),
        /** Permission was denied for the recording */
        PERMISSION_DENIED(1),
        /** The recording has started */
        RECORDING_STARTED(2),
        /** A progress update */
        RECORDING_PROGRESS(3),
        /**
         * The state codes follow declaration order from 0 to 5. A new type keeps them in step only
         * if appended with the next number.
         */
        RECORDING_STOPPED(4),
        RECORDING_FAILED(5)
    }

    companion object {
    }
}
