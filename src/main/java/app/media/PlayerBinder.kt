/*
 * Binder that exposes a PlaybackController together with its replaceable configuration.
 */
package app.media

import android.os.Binder

abstract class PlayerBinder<PConfig : PlaybackConfig> : Binder(), PlaybackController {
    abstract val config: PConfig
    abstract fun setConfig(config: PConfig)
    companion object
}
