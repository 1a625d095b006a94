/*
 * Adds a lifecycle host, audio focus flag, user agent and headers to the retry settings; only the
 * three retry values reach the base class.
 */
package playback

import lifecycle.LifecycleHost
import app.media.RetryConfig as PlayerConfigBase

/**
 * Player config that is used to specify properties to be used with [AdPlayerAdapter].
 */
class PlayerConfig(
    private var handleRetries: Boolean = true,
    private var retryDelayMs: Long = 1000,
    private var maxRetryCount: Int = 3,
    val lifecycleManager: LifecycleHost?,
    private var handleAudioFocus: Boolean= true,
    private var userAgent: String? = System.getProperty("http.agent"),
    private var headers: MutableMap<String, String> = hashMapOf()
    ): PlayerConfigBase(handleRetries, retryDelayMs, maxRetryCount) {
        companion object {
        /**
         * This default has no lifecycle host, so PlayerFactory returns no player while it is in
         * use.
         */
        var default: PlayerConfig = PlayerConfig(lifecycleManager = null)
            private set
        }
}
