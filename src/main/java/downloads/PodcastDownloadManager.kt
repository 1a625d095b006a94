package downloads

import download.DownloadContent

/**
 * The podcast side of the download stack: gives an episode of a refreshed feed the file it was saved to.
 * The download stack (download.DownloadManager, job 11) is not in the build yet: no episode has a saved file,
 * so each keeps its streams.
 */
object PodcastDownloadManager {
    fun updateDownloadState(content: DownloadContent) = Unit
}
