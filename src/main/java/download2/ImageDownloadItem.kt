/*
 * DownloadItem variant with an optional bitmap drawable, which MetadataUpdateTask passes to the
 * thumbnail check before it adds metadata.
 */
package download2

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import download.DownloadConfig
import download.DownloadRequest

internal class ImageDownloadItem(override val context: Context,
                                 override val downloadManagerConfig: DownloadConfig,
                                 override val downloadRequest: DownloadRequest,
                                 val drawableForContent: BitmapDrawable? = null) : DownloadItem(context, downloadManagerConfig, downloadRequest)
