/*
 * Bundles what a player needs. Retry behaviour goes unchanged to RetryConfig: retries are on, with
 * a 1000 ms delay and at most 3 retries by default. It also holds the installation and player ids,
 * the player link, the lifecycle host, an optional application id, the consent component and the
 * URL resolver.
 */
package app.player2

import app.consent.ConsentComponent
import app.media.BaseMediaPlayerLink
import app.media.MediaRequest
import app.media.RetryConfig
import app.media.UrlResolver
import lifecycle.LifecycleHost

@Suppress("UNCHECKED_CAST")
class PlayerConfig(private var handleRetries: Boolean = true,
                   private var retryDelayMs: Long = 1000L,
                   private var maxRetryCount: Int = 3,
                   private var installationId: String,
                   private var playerId: String,
                   private var playerProviderIP: BaseMediaPlayerLink<*, MediaRequest>?,
                   private var appLifecycleManager: LifecycleHost?,
                   private val applicationId: String? = null,
                   private val consentManager: ConsentComponent?,
                   private var creativeURLTransformer: UrlResolver? = null)
    : RetryConfig(handleRetries, retryDelayMs, maxRetryCount) {

    companion object {
        /**
         * Returns the single instance held in defaultConfig, so every caller gets the same object.
         */
        val default: PlayerConfig
            get() = defaultConfig

        /**
         * Only the retry defaults take effect here; the ids are blank and the player link,
         * lifecycle host and consent component are all null.
         */
        private var defaultConfig: PlayerConfig = PlayerConfig(installationId ="", playerId ="",
            playerProviderIP = null, appLifecycleManager = null, consentManager = null) // need installation id, player id, player and lifecycle manager
    }
}
