package kf

import download.DownloadRequest

/**
 * Rewrites the url of a download before it is fetched (e.g. to add tracking or auth parameters).
 */
fun interface DownloadURLTransformer {
    fun transformUrl(url: String, request: DownloadRequest): String
}
