package ad.tracking

import connectivity.NetworkType
import model.Item
import model.PlaybackStatus
import model.Queue
import media.Service2.Source
import model.TrackingEvent
import numeric.PlaybackSession
import slots.AdSlot

/**
 * [PlaybackSession] backed by the ad data held in its properties.
 */
internal class AdEntry : PlaybackSession {

    override val current: Item? = null
    override val id: String? = null
    override val queue: Queue? = null

    /**
     * Only TRACKING metrics produce events. INTEGER and every other metric type always give an
     * empty list.
     */
    override fun findMetric(
            type: TrackingEvent.EventType,
            metricType: TrackingEvent.MetricType
    ): List<TrackingEvent> = when (metricType) {
        TrackingEvent.MetricType.INTEGER -> {
            emptyList()
        }
        TrackingEvent.MetricType.TRACKING -> {
            // Without a queue the result is empty and the children are never consulted, even if
            // they hold metrics.
            queue
                    ?.let { queue ->
                        // Tracking events of the children's matching queues
                        val childMetrics = children
                                .orEmpty()
                                .mapNotNull {
                                    // Children with no occurrence for this queue's key are dropped
                                    // by mapNotNull instead of failing, so only matching children
                                    // contribute metrics.
                                    it.occurrences(queue.key)
                                }
                                .map {
                                    it.metrics
                                }
                                .flatten()
                        // Followed by those of this entry's own queue
                        queue.metrics + childMetrics
                    }
                    ?: emptyList()
        }
        else -> emptyList()
    }

    companion object {
        // Range up to a 2.75G cellular connection
        private val network2GRange = 0 until NetworkType.CEL_2_75G.maxBitrate

        // Range from a 2.75G up to a 3.5G cellular connection
        private val network3GRange = NetworkType.CEL_2_75G.maxBitrate until NetworkType.CEL_3_5G.maxBitrate
    }

    override val source: String? = null

    override val playbackStatus: PlaybackStatus?
        get() = null

    override val mediaSource: Source?
        get() = null

    override val duration: Double? = null

    val title: String? = null

    override val height: Int?
        get() = null

    override val width: Int?
        get() = null

    val slot: AdSlot? = null

    override val children: List<Item>? = null

    /**
     * Taken from the queue's metrics, or else derived from them relative to [duration].
     */
    override val skipOffset: Double?
        get() = PlaybackSession.absoluteSkipOffset(queue?.metrics)
                ?: PlaybackSession.relativeSkipOffset(queue?.metrics, duration)
}
