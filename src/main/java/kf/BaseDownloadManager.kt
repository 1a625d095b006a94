package kf

import android.os.Binder
import app.media.MediaService
import download.DownloadContent
import download.DownloadEventListener
import lifecycle.LifecycleCallbacks

/**
 * The download manager as the app sees it: the state of each downloadable content and its listeners. It is also the
 * binder its download service hands out, and follows the app's lifecycle.
 */
abstract class BaseDownloadManager<C : DownloadConfigBase> : Binder(), LifecycleCallbacks {

    val instance: BaseDownloadManager<C>
        get() = this

    abstract fun addListener(listener: DownloadEventListener)
    abstract fun removeListener(listener: DownloadEventListener)
    abstract fun getContentKey(content: DownloadContent): String
    abstract fun getProgress(content: DownloadContent): Float?
    abstract fun isDownloaded(content: DownloadContent): Boolean
    abstract fun isDownloading(content: DownloadContent): Boolean
    abstract fun isSameContent(serviceOne: MediaService?, serviceTwo: MediaService?): Boolean
    abstract fun pushToForegroundIfBound()
    abstract fun onForegroundStop()

    /** The id its metadata is kept under once downloaded */
    fun getDownloadId(content: DownloadContent): String = getContentKey(content)

    /** Requested and not yet saved */
    fun isQueued(content: DownloadContent): Boolean = isDownloading(content) && !isDownloaded(content)
}
