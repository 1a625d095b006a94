/*
 * Recording defaults plus an optional lifecycle host, which Recorder needs in order to request
 * microphone permission.
 */
package app.ids2

import app.recording.RecordingDefaults
import lifecycle.LifecycleHost

class RecorderConfig(val lifecycleManager: LifecycleHost?) : RecordingDefaults() {
    companion object Factory {
        private val DEFAULT_CONFIG = RecorderConfig(null)
        fun getDefault(): RecorderConfig {
            return DEFAULT_CONFIG
        }
    }
}
