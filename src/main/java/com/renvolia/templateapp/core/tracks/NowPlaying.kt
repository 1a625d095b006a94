/*
 * Represents one track that Gson deserializes and gsonPostProcess then fills in. gsonPostProcess
 * derives start, duration and end times in milliseconds from the time and duration strings. It
 * also sets the Service2 id, title, description and image from the track data and adds a playable
 * source. The getters return the same values the TrackType properties hold.
 */
package com.renvolia.templateapp.core.tracks

import com.renvolia.framework.gson.GsonPostProcessable
import com.google.gson.annotations.SerializedName
import app.controller.TemplateAppController
import datetime.TimeParser
import datetime.formatDate
import logging.logCritical
import media.Service2
import strings.toHash

open class NowPlaying : Service2(), TrackType, GsonPostProcessable {

    fun getTrackArtist(): String? = artist
    fun getTrackDuration(): String? = trackDuration
    fun getTrackImageUrl(): String? = imageUrl
    fun getTrackPreviewUrl(): String? = previewUrl
    fun getTrackStartTimeStr(): String? = startTimeStr
    fun getTrackStatus(): TrackStatus? = status
    fun getTrackTime(): String? = time
    fun getTrackTitle(): String? = title
    fun getTrackType(): String? = type

    override var title: String? = null
    override var artist: String? = null
    override var imageUrl: String? = null
    override var time: String? = null
    @SerializedName("duration")
    private var trackDuration: String? = null
    override var startTimeStr: String? = null
    override var status: TrackStatus? = null
    override var previewUrl: String? = null
    override var type: String? = null
    var itunesTrackUrl: String? = null

    override val iTunesTrackUrl: String?
        get() = itunesTrackUrl

    /**
     * These stay 0 until gsonPostProcess parses a time.
     */
    override var startTimeMs: Long = 0
    override var durationMs: Long = 0
    override var endTimeMs: Long = 0

    fun setDuration(duration: String?) {
        this.trackDuration = duration
    }

    override fun gsonPostProcess() {
        try {
            // If time does not parse to a date, the millisecond fields and startTimeStr keep their
            // previous values.
            dtm.parseDate(time)?.also { date ->
                startTimeMs = date.time
                // Example: a duration that parses to 215 gives a durationMs of 215000, and a start
                // of 1000 ms then gives an endTimeMs of 216000. A null duration makes the end
                // equal the start.
                durationMs = trackDuration?.let { dtm.parseSeconds(it) * 1000L } ?: 0
                endTimeMs = date.time + durationMs
                startTimeStr = formatDate(date)
            }

            // A null title or artist appears as the text "null" in the hashed string.
            theId = (title + artist).toHash()
            theTitle = title
            theDescription = artist
            theImageUrl = imageUrl

            // Both sources are built from previewUrl with the same arguments, and a source is
            // added only if at least one of them is non-null.
            val previewSource =
                TemplateAppController.createMediaPlayer(previewUrl, "audio/mp3", false)
            val onDemandSource = TemplateAppController
                .createMediaPlayer(previewUrl, "audio/mp3", false)

            if (previewSource != null || onDemandSource != null)
                addSource(
                    Service2.OnDemandSource(previewSource, onDemandSource)
                )

        } catch (ex: Exception) {
            // Any exception in the steps above lands here, so the steps after the failing one,
            // such as adding the source, are skipped.
            logCritical(this, ex, "Problem parsing track start and end time")
        }
    }

    companion object {
        /**
         * A single parser shared by every instance.
         */
        val dtm = TimeParser()
    }

}
