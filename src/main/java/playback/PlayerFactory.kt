package playback

import adplayer.AdPlayerAdapter
import android.content.Context
import mediaplayer.ConfigProvider
import mediaplayer.PlayerComponent
import mediaplayer.PlayerConfigInput

/**
 * Player factory that creates an [AdPlayerAdapter] for the lifecycle manager
 * of the current [PlayerConfig].
 */
object PlayerFactory : ConfigProvider<PlayerConfig>() {
    /** The latest [PlayerConfig] that was set. */
    private var config: PlayerConfig = PlayerConfig.default
    override fun createPlayer(context: Context, config: PlayerConfigInput): PlayerComponent? {
        // Uses the stored config, not the passed one; without a lifecycle manager no player is
        // created.
        val lifecycleManager = this.config.lifecycleManager ?: return null
        return AdPlayerAdapter(context).apply { setLifeCycleManager(lifecycleManager)
        }
    }

    /**
     * Affects only later createPlayer calls.
     */
    override fun setConfig(config: PlayerConfig) {
        this.config = config
    }
}
