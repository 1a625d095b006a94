/*
 * Base for retry settings: whether to retry, a delay in milliseconds and a maximum count.
 */
package app.media

abstract class RetryConfig(
    private var handleRetries: Boolean,
    private var retryDelayMs: Long,
    private var maxRetryCount: Int
) {
    companion object
}
