package download2

import kotlinx.coroutines.CoroutineScope

/**
 * Stores or removes the metadata of a download and notifies about the change.
 */
internal class MetadataUpdateTask(private val downloadItem: DownloadItem,
                                  private val helper: MetadataHelper) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (downloadItem) {
            is ImageDownloadItem -> {
                val thumbUri = if (helper.hasThumbnailInputsFor(downloadItem.drawableForContent, downloadItem.downloadRequest.getDownloadable().getDownloadImageUrl())) helper.writeThumbnailFor(downloadItem, helper.getBaseUriFor(downloadItem.context, downloadItem.downloadManagerConfig))
                else null

                if (helper.addMetadata(downloadItem, helper.getBaseUriFor(downloadItem.context, downloadItem.downloadManagerConfig), thumbUri)) {
                    downloadItem.downloadRequest.getDownloadable().setDownloadImageUri(thumbUri)
                    helper.notifyUpdate(downloadItem, helper.getMetadata(downloadItem.downloadRequest.getDownloadable()))
                }
            }
            is IdentifiedDownloadItem -> {
                val metadata = helper.getMetadata(downloadItem.downloadRequest.getDownloadable())

                if (helper.removeMetadata(downloadItem, helper.getBaseUriFor(downloadItem.context, downloadItem.downloadManagerConfig))) {
                    helper.notifyUpdate(downloadItem, metadata)
                }
            }
        }
    }
}
