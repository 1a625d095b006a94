/*
 * DownloadItem variant that carries an id string, which MetadataUpdateTask treats as a request to
 * remove the stored metadata.
 */
package download2

import android.content.Context
import download.DownloadConfig
import download.DownloadRequest

internal class IdentifiedDownloadItem(override val context: Context,
                                      override val downloadManagerConfig: DownloadConfig,
                                      override val downloadRequest: DownloadRequest,
                                      val id: String) : DownloadItem(context, downloadManagerConfig, downloadRequest)
