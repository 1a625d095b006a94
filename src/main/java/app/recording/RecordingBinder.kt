package app.recording

import android.os.Binder

/**
 * # Recording binder
 *
 * Binder for the recording
 *
 * @param MRConfig The generic type [RecordingDefaults] for the [RecordingBinder] class.
 *                  This represents the generic config supported by the base [RecordingBinder] class for common
 *                  controller methods
 * @constructor Create empty Recording binder
 */
abstract class RecordingBinder <MRConfig: RecordingDefaults>: Binder(), RecordingController{
    /**
     * MRConfig is bounded by RecordingDefaults, so each binder subclass can require its own
     * narrower config type.
     */
    abstract fun setConfig(config: MRConfig)

    abstract fun stopRecording()

    abstract fun deleteRecording(request: RecordingRequest): Boolean
}
