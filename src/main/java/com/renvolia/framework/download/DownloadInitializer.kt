/*
 * Lets androidx startup prepare the shared DownloadManager2 object at launch, with no other
 * initializer required to run first.
 */
package com.renvolia.framework.download

import android.content.Context
import app.download.DownloadProviderAndroid
import download.DownloadConfig
import download.DownloadManager2
import androidx.startup.Initializer

open class DownloadInitializer : Initializer<DownloadManager2> {
    override fun create(context: Context): DownloadManager2 {
        val downloadManager = DownloadManager2
        downloadManager.init(context.applicationContext)
        // The config is set after init on the same object, and the provider wraps a default
        // app.download config while the lifecycle manager and image request factory stay null.
        downloadManager.setConfig(DownloadConfig(lifecycleManager = null, downloadProvider = DownloadProviderAndroid(app.download.DownloadConfig()), imageRequestFactory = null))
        return downloadManager
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
