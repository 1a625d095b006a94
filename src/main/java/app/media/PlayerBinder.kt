package app.media

import android.os.Binder

abstract class PlayerBinder<PConfig : PlaybackConfig> : Binder(), PlaybackController {
    companion object
    abstract fun getConfig(): PConfig
    abstract fun setConfig(config: PConfig)
}
