package com.renvolia.framework.download

import android.content.Context
import download.DownloadManager2
import androidx.startup.Initializer

open class DownloadInitializer : Initializer<DownloadManager2> {
    override fun create(context: Context): DownloadManager2 {
        val downloadManager = DownloadManager2
        downloadManager.init(context.applicationContext)
        return downloadManager
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
