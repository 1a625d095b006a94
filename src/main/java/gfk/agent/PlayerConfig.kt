/*
 * Holds the player used for position lookups and the provider of agent settings. The shared
 * default has both null, so the tracker never starts an agent.
 */
package gfk.agent

import app.consent.BaseConfig
import app.media.PlaybackController

class PlayerConfig(
    val player: PlaybackController?,
    val agentConfigProvider: AgentConfigProvider?,
) : BaseConfig() {

    companion object {
        private val defaultConfig: PlayerConfig = PlayerConfig(
            null, null
        )

        fun getDefault(): PlayerConfig {
            return defaultConfig
        }
    }
}
