/*
 * Singleton binder that holds a PlaybackConfig, starting from the shared default until setConfig
 * replaces it.
 */
package config.provider

import advert2.AdConfigBinder

object PlaybackConfigHolder : AdConfigBinder<PlaybackConfig>() {
    private var config = PlaybackConfig.get

    fun setConfig(config: PlaybackConfig) {
        this.config = config
    }
}
