/*
 * Holds the debug settings for the shake trigger, the optional updater and the tester pin, and
 * keeps one shared default instance.
 */
package app.config

import debug.BaseDebugConfig
import updater.AppUpdater

class DebugConfig(
    override val shakeTriggerCount: Int = 2,
    val appUpdater: AppUpdater? = null,
    val testerPin: String = "1928",
) : BaseDebugConfig(shakeTriggerCount) {

    companion object {
        /**
         * Built once, so every getDefault call returns this same instance.
         */
        private val defaultConfig: DebugConfig = DebugConfig()

        fun getDefault(): DebugConfig {
            return defaultConfig
        }
    }
}
