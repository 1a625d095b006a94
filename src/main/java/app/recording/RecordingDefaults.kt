package app.recording

/**
 * # Recording defaults
 *
 * Default recording settings
 *
 * @constructor Create empty Recording defaults
 */
open class RecordingDefaults {
    /**
     * This empty companion allows extensions on RecordingDefaults.Companion.
     */
    companion object {
    }
}
