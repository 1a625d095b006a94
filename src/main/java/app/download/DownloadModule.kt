/*
 * Stores a weak reference to the context and gives it to the download provider, which takes its
 * DownloadManager from it.
 */
package app.download

import android.content.Context
import java.lang.ref.WeakReference
import logging.logDebug

object DownloadModule {

    fun init(context: Context) {
        logDebug(this, "init")
        contextRef = WeakReference(context)
        DownloadProviderAndroid.initialize(context)
    }

    lateinit var contextRef: WeakReference<Context>
}
