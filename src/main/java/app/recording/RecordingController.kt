package app.recording

/**
 * # Recording  controller
 *
 * Sets up various main interface methods for recording services
 */
interface RecordingController {
    /**
     * Start recording
     *
     * @param request [RecordingRequest]
     */
    fun startRecording(request: RecordingRequest)

    /**
     * Add a [RecordingListener] to recording listeners.
     *
     * @param listener [RecordingListener]
     */
    fun addListener(listener: RecordingListener)

    /**
     * Remove a [RecordingListener] from recording listeners.
     *
     * @param listener [RecordingListener]
     */
    fun removeListener(listener: RecordingListener)

    /**
     * Release anything associated with recording
     *
     */
    fun release()

}
