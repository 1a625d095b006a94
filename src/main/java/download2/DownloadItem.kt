/*
 * Common base for download work items, bundling the Android context, download configuration and
 * request that subclasses override.
 */
package download2

import android.content.Context
import download.DownloadConfig
import download.DownloadRequest

internal abstract class DownloadItem(open val context: Context,
                                     open val downloadManagerConfig: DownloadConfig,
                                     open val downloadRequest: DownloadRequest)
