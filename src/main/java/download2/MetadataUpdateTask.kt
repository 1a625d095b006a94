/*
 * Runs as a suspend function object that takes a CoroutineScope and branches on the DownloadItem
 * subtype. Image items may get a thumbnail written before their metadata is added, and identified
 * items have their metadata removed. Listeners are notified only when MetadataHelper reports
 * success.
 */
package download2

import kotlinx.coroutines.CoroutineScope

/**
 * Stores or removes the metadata of a download and notifies about the change.
 */
internal class MetadataUpdateTask(private val downloadItem: DownloadItem,
                                  private val helper: MetadataHelper) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Other DownloadItem subtypes match no branch and nothing happens.
        when (downloadItem) {
            is ImageDownloadItem -> {
                // A thumbnail is written only when hasThumbnailInputs accepts the drawable and
                // image URL; otherwise thumbUri is null and metadata is added without one.
                val thumbUri = if (helper.hasThumbnailInputs(downloadItem.drawableForContent, downloadItem.downloadRequest.downloadable.downloadImageUrl)) helper.writeThumbnail(downloadItem, helper.getBaseUri(downloadItem.context, downloadItem.downloadManagerConfig))
                else null

                if (helper.addMetadataTo(downloadItem, helper.getBaseUri(downloadItem.context, downloadItem.downloadManagerConfig), thumbUri)) {
                    // The request's image URI changes only after a successful add, so a failed add
                    // leaves it as it was.
                    downloadItem.downloadRequest.downloadable.downloadImageUri = thumbUri
                    helper.getMetadata(downloadItem.downloadRequest.downloadable)?.let { helper.notifyMetadataUpdated(downloadItem, it) }
                }
            }
            is IdentifiedDownloadItem -> {
                // Read before removal so there is still metadata to hand to the notification
                // afterwards.
                val metadata = helper.getMetadata(downloadItem.downloadRequest.downloadable)

                if (helper.removeMetadataFor(downloadItem, helper.getBaseUri(downloadItem.context, downloadItem.downloadManagerConfig))) {
                    metadata?.let { helper.notifyMetadataUpdated(downloadItem, it) }
                }
            }
        }
    }
}
