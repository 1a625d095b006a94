package download

import app.feed4.HeaderBuilder
import app.permission.DownloadRationale

/**
 * A request to download [odItem]: [title] is the text its notification shows, [permissionsRational] what is shown
 * when storage permission must be asked for. Two requests for the same file url are the same request.
 */
class DownloadRequest(
    val title: String = "",
    val permissionsRational: DownloadRationale? = null,
    val odItem: DownloadContent,
    val headerBuilder: HeaderBuilder? = null
) {
    val content: DownloadContent
        get() = odItem

    val downloadable: DownloadContent
        get() = odItem

    val downloadInfo: DownloadContent
        get() = odItem

    val description: String
        get() = title

    var progress = 0F

    var currentStatus = DownloadEvent.Type.DOWNLOADING

    override fun equals(other: Any?) = other is DownloadRequest && other.content.downloadFileUrl == content.downloadFileUrl

    override fun hashCode() = content.downloadFileUrl.hashCode()

    override fun toString() = "DownloadRequest(${content.downloadFileUrl})"
}
