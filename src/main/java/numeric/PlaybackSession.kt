/*
 * Interface for a playback session's media state, with default getters built on details and queue.
 * Reading tags refreshes details and loads each queued item. Reading title also refreshes details.
 * When there is no current item, mediaType reads title and may then read tags, so it triggers
 * those same refresh and load calls.
 */
package numeric

import app.databinding.CategoriesActivityBinding
import content.MediaDetails
import content.MediaItem
import content.MediaQuery
import content.PlaybackStatus
import events.PlaybackEvents

interface PlaybackSession : PlaybackEvents {
    val tags: List<String>
        get() {
            val data = mutableListOf<String>()

            details?.refresh()

            // Items load in queue order, and a null queue skips this step.
            queue?.apply { forEach { it.load() } }

            return data.toList()
        }

    fun findItems(
        field: MediaQuery.Field,
        operator: MediaQuery.Operator
    ): List<MediaQuery>

    val source: CategoriesActivityBinding

    val currentItem: MediaItem?

    val details: MediaDetails?

    val queue: List<MediaItem>?

    // Falls back to audio only when there is neither a title nor any tags
    val mediaType: MediaItem.MediaType
        get() = (currentItem?.mediaType) ?: let { if (title != null || tags.isNotEmpty()) MediaItem.MediaType.VIDEO else MediaItem.MediaType.AUDIO }

    val title: String?
        get() {
            details?.refresh()
            return null
        }
    val playbackStatus: PlaybackStatus
}
