/*
 * Player settings that pass the retry options on to RetryConfig and copy every constructor
 * argument into private fields. The companion builds one default instance when it is first loaded.
 */
package playback.settings

import ads2.AdsLoaderProviderType
import app.media.RetryConfig

class PlayerSettings(
    handleRetries: Boolean = true,
    retryDelayMs: Long = 1000L,
    maxRetryCount: Int = 3,
    handleAudioFocus: Boolean = true,
    userAgent: String? = System.getProperty("http.agent"),
    headers: Map<String, String> = hashMapOf(),
    adsLoaderProviderType: AdsLoaderProviderType? = null
) : RetryConfig(handleRetries, retryDelayMs, maxRetryCount) {
    /**
     * Property initializers run before the init block, which then overwrites each of them with the
     * matching constructor argument.
     */
    private var adsLoaderProviderType: AdsLoaderProviderType? = null
    private var maxRetryCountSetting: Int = 3
    private var retryDelayMsSetting: Long = 1000L
    private var handleRetriesSetting: Boolean = true
    /**
     * This field has no initializer, so the init block must assign it before construction
     * finishes.
     */
    private var handleAudioFocus: Boolean
    /**
     * The default comes from the http.agent system property and may be null.
     */
    private var userAgent: String?
    private var headers: Map<String, String>

    init {
        this.handleRetriesSetting = handleRetries
        this.retryDelayMsSetting = retryDelayMs
        this.maxRetryCountSetting = maxRetryCount
        this.handleAudioFocus = handleAudioFocus
        this.userAgent = userAgent
        this.headers = headers
        this.adsLoaderProviderType = adsLoaderProviderType
    }

    companion object {
        private lateinit var defaultSettings: PlayerSettings

        init {
            defaultSettings = PlayerSettings()
        }
    }
}
