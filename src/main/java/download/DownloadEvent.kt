package download

import android.os.Bundle
import download2.DownloadMetadata
import java.util.EventObject

/**
 * Something that happened to a download request; [extras] carry the progress ("progress") or the saved file
 * ("uri_for_content"), [metaData] the stored metadata once it is written.
 */
class DownloadEvent(
    source: Any,
    val request: DownloadRequest,
    val type: Type,
    val metaData: DownloadMetadata? = null,
    val extras: Bundle? = null
) : EventObject(source) {

    val download: DownloadRequest
        get() = request

    enum class Type {
        PENDING,
        DOWNLOADING,
        IN_PROGRESS,
        PAUSED,
        CANCELED,
        COMPLETE_SUCCESS,
        COMPLETE_FAILED,
        META_DATA_UPDATED,
        DELETED,
        ALL_REQUESTS_PROCESSED
    }

    override fun toString() = "DownloadEvent(type=$type, request=$request)"
}
