package app.player3

import app.media.RetryConfig

/**
 * The Triton player's settings: whether a failed load is retried and how often, and whether the stream is
 * fetched ahead.
 */
class TritonPlayerSettings(
    private val handleRetries: Boolean = true,
    retryDelayMs: Long = 1000L,
    private val maxRetryCount: Int = 3,
    private val prefetch: Boolean = false
) : RetryConfig(handleRetries, retryDelayMs, maxRetryCount) {

    fun isRetryEnabled(): Boolean = handleRetries

    fun getRetryCount(): Int = if (handleRetries) maxRetryCount else 0

    fun isPrefetchEnabled(): Boolean = prefetch
}
