/*
 * Holds a download's metadata as a MetadataInfo, with title, description and extras mutable and
 * the id, thumbnail and content URI fixed.
 */
package download2

import java.io.Serializable
import java.util.HashMap

class DownloadMetadata(override val id: String,
                       override var title: String?,
                       override var description: String?,
                       override val thumbnailUri: String?,
                       override var extras: HashMap<String, Serializable>?,
                       override val uriForContent: String?,
                       downloadedFileUrl: String) : downloads.MetadataInfo {

    /**
     * Exposes the constructor's downloadedFileUrl under the interface's downloadFileUrl name.
     */
    override val downloadFileUrl: String = downloadedFileUrl

    /**
     * The id and downloadFileUrl are left out of the string.
     */
    override fun toString() =
            "DownloadMetadata(title=$title, description=$description, thumbnailUri=$thumbnailUri, extras=$extras, uriForContent=$uriForContent)"
}
