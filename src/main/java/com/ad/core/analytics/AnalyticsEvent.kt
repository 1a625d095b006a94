package com.ad.core.analytics

import adtracking.Transaction
import ads.AdSlot
import app.logging2.LogLevel
import appstate.ContextHolder
import com.squareup.moshi.JsonClass
import numeric.AdBreak
import numeric.PlaybackSession
import java.util.Date

/**
 * Analytics event data class.
 */
@JsonClass(generateAdapter = true)
data class AnalyticsEvent(
    val id: String,
    val category: String,
    val level: LogLevel,
    val params: Map<String, Any>,
    val customParams: Map<String, Any>? = null
) {
    /**
     * Creation time of the event as text, or empty if it could not be formatted.
     */
    val timestamp: String = PlaybackSession.TimeFormat.toIso8601(Date()).orEmpty()
    
    /**
     * buildParams fills a LinkedHashMap, so keys keep insertion order: appState first, then the
     * break fields, then the session fields.
     */
    companion object {
        /**
         * Build param maps.
         *
         * @return Map containing the common params.
         */
        fun buildParams(
            adBreak: AdBreak?,
            session: PlaybackSession?,
            transaction: Transaction?
        ): Map<String, Any> = LinkedHashMap<String, Any>().apply {
            // Whether the app is in the foreground or the background
            put("appState", if (ContextHolder.isForeground()) "fg" else "bg")

            // refresh() runs before any adBreak field below is read.
            adBreak?.refresh()

            adBreak?.ads?.let { put("adCount", it.size) }

            adBreak?.volumeState?.let { put("volume", it.volume) }

            // The ad break's transaction id takes precedence. The transaction argument is used
            // only when the break has none.
            val txId = adBreak?.transaction?.transactionId ?: transaction?.transactionId
            txId?.let { put("transactionId", it) }

            session?.let { s ->
                s.id?.let { put("adId", it) }

                // skipOffset is always stored as a Double, and adSequence as an Int.
                s.skipOffset?.let { put("skipOffset", it.toDouble()) }

                put("adType", s.mediaType.rawValue)

                // prepare() runs before the sequence is read from the current item.
                s.currentItem?.prepare()

                s.currentItem?.sequence?.let { put("adSequence", it.toInt()) }

                s.details?.id?.let { put("creativeId", it) }

                // These values are read but not added to the params.
                if (s.mediaType == AdSlot.AdType.AUDIO) {
                    s.playbackStatus
                    s.playbackStatus
                } else {
                    s.source
                    s.source
                }
            }
        }
    }
}
