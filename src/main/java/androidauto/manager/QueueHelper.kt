/*
 * Converts track metadata into session queue items and searches queues by queue id or by media id.
 * convertToQueue numbers items 0, 1, 2 and so on in iteration order, so for an unaltered queue it
 * built, an item's queue id equals its index. Both searches scan linearly, return the first match
 * and return -1 when nothing matches.
 */
package androidauto.manager

import android.annotation.TargetApi
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

/**
 * Utility class to help on queue related tasks.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
object QueueHelper {

    private const val TAG = "QueueHelper"

    fun convertToQueue(
        tracks: Iterable<MediaMetadataCompat>
    ): ArrayList<MediaSessionCompat.QueueItem> {
        val queue = ArrayList<MediaSessionCompat.QueueItem>()
        var count = 0
        for (track in tracks) {
            // The post-increment gives the first track queue id 0.
            val item = MediaSessionCompat.QueueItem(
                    track.description, count++.toLong())
            queue.add(item)
        }
        return queue
    }

    fun indexOfQueueId(queue: Iterable<MediaSessionCompat.QueueItem>, queueId: Long): Int {
        var index = 0
        for (item in queue) {
            if (queueId == item.queueId) {
                return index
            }
            index++
        }
        return -1
    }

    fun indexOfMediaId(
        queue: Iterable<MediaSessionCompat.QueueItem>,
        mediaId: String
    ): Int {
        var index = 0
        for (item in queue) {
            if (mediaId == item.description.mediaId)
                return index
            index++
        }
        return -1
    }

    /**
     * A null queue is never valid; for a queue of size 3, indexes 0 to 2 pass while 3 and -1 fail.
     */
    fun isValidIndex(index: Int, queue: List<MediaSessionCompat.QueueItem>?): Boolean {
        return queue != null && index >= 0 && index < queue.size
    }

    class QueueState {
        var title: String? = null
        var queue: List<MediaSessionCompat.QueueItem>? = null
    }
}
