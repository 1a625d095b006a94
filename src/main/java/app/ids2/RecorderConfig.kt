package app.ids2

import app.recording.RecordingConfig
import lifecycle.LifecycleHost

class RecorderConfig(val lifecycleManager: LifecycleHost?) : RecordingConfig() {
    companion object Factory {
        private val DEFAULT_CONFIG = RecorderConfig(null)
        fun getDefault(): RecorderConfig {
            return DEFAULT_CONFIG
        }
    }
}
