/*
 * Lets androidx startup initialize the DownloadModule object with the application context rather
 * than the caller's, then return that same object, with no dependencies declared.
 */
package com.renvolia.framework.download.android

import android.content.Context
import app.download.DownloadModule
import androidx.startup.Initializer

class DownloaderAndroidInitializer : Initializer<DownloadModule> {
    override fun create(context: Context): DownloadModule {
        val downloadModule = DownloadModule
        downloadModule.init(context.applicationContext)
        return downloadModule
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
