package app.recording

/**
 *
 * # Recording listener - can be subscribed to the Recording service controller for callbacks relating to the
 *  inbuilt Recording Service
 */
interface RecordingListener {
	/**
	 * Any event that happens relating to a Recording starting, progressing or ending, including permission checks
	 */
	fun onEvent(event: RecordingEvent)
}
