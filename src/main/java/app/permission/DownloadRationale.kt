package app.permission

/**
 * The texts shown when a permission must be asked for again: why it is needed, the confirm and the retry button.
 */
data class DownloadRationale(
    val rationale: String,
    val confirmText: String,
    val retryText: String
)
