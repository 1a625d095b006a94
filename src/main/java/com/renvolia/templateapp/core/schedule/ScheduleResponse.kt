/*
 * Turns a deserialized schedule into lookup structures once Gson has filled `programs` and
 * `episodes`. `gsonPostProcess` first parses each episode's start and end strings into epoch
 * milliseconds. It then sorts `episodes` by start time, groups them by calendar day of the year,
 * and collects the episodes that have catch-up audio, both per series and in one list with the
 * newest first. The three derived fields are marked not to be serialized or deserialized, and they
 * stay null until `gsonPostProcess` runs.
 */
package com.renvolia.templateapp.core.schedule

import com.renvolia.framework.gson.GsonPostProcessable
import java.util.Calendar
import java.util.Date
import com.google.gson.annotations.Expose
import dates.DateParser

class ScheduleResponse : GsonPostProcessable {

    var programs: ArrayList<Program>? = null
    var episodes: ArrayList<Episode>? = null

    @Expose(deserialize = false, serialize = false)
    var dayToEpisodesMap: Map<Int, List<Episode>>? = null

    @Expose(deserialize = false, serialize = false)
    var seriesToCatchupMap: Map<String, List<Episode>>? = null

    @Expose(deserialize = false, serialize = false)
    var catchup: ArrayList<Episode>? = null

    /**
     * Copies the day's current list into a mutable one, appends the episode and stores it back, so
     * each list keeps insertion order. Because the caller walks sorted episodes, each day's list
     * is ordered by start time. It also records the day on the episode itself.
     */
    private fun addEpisodeForDay(episode: Episode, day: Int, dayToEpisodesMap: HashMap<Int, List<Episode>>) {

        var episodes: MutableList<Episode>? = dayToEpisodesMap[day]?.toMutableList()

        if (episodes == null) {
            episodes = ArrayList()
            episodes.add(episode)
        } else {
            episodes.add(episode)
        }

        dayToEpisodesMap[day] = episodes

        episode.dayOfTheYear = day
    }

    /**
     * Episodes without a `seriesId` are left out of the per-series map, although the caller still
     * adds them to the overall catch-up list.
     */
    private fun addEpisodeForSeries(episode: Episode, seriesToCatchupMap: HashMap<String, List<Episode>>) {
        val seriesId = episode.seriesId ?: return
        var episodes = seriesToCatchupMap[seriesId]?.toMutableList()

        if (episodes == null) {
            episodes = ArrayList()
            episodes.add(episode)
        } else {
            episodes.add(episode)
        }

        seriesToCatchupMap[seriesId] = episodes
    }

    /**
     * Builds each structure in a local and assigns it to the field only when it is complete.
     */
    override fun gsonPostProcess() {
        // reinitialise all three data structures
        val dayToEpisodesMap = HashMap<Int, List<Episode>>()
        val seriesToCatchupMap = HashMap<String, List<Episode>>()
        val catchup = ArrayList<Episode>()

        // create the date parser once, outside of the loop, and parse the start and end times
        val dateFormat = DateParser
        // An unparseable or missing time leaves that `...Ms` field unchanged, so it may stay null.
        this.episodes?.forEach { episode ->
            val dateTimeParsed = episode.startTime?.let { dateFormat.parse(it) }
            if (dateTimeParsed != null) {
                episode.startTimeMs = dateTimeParsed.time
            }
            val endDateTimeParsed = episode.endTime?.let { dateFormat.parse(it) }
            if (endDateTimeParsed != null) {
                episode.endTimeMs = endDateTimeParsed.time
            }
        }

        // order this.episodes by startTime
        if ((this.episodes?.size ?: 0) > 1) {
            // Kotlin's `sortBy` places null `startTimeMs` values before all others.
            this.episodes?.sortBy { it.startTimeMs }
        }

        // A single `Calendar` in the default time zone is reused for every episode, so day keys
        // follow local dates.
        val calendar = Calendar.getInstance()
        this.episodes?.forEach {
            // add to dayToEpisodes
            val s = it.startTimeMs
            if (s != null) {
                calendar.time = Date(s)
                // Episodes with no start time get no day entry and keep their previous
                // `dayOfTheYear`.
                addEpisodeForDay(it, calendar.get(Calendar.DAY_OF_YEAR), dayToEpisodesMap)
            }

            // add to series catchup and overall catchup if they have a catch up audio
            if (it.catchupAudioUrl?.isNotEmpty() == true) {
                // The episode goes into both catch-up structures only when its audio URL is
                // non-empty.
                addEpisodeForSeries(it, seriesToCatchupMap)
                catchup.add(it)
            }
        }

        this.dayToEpisodesMap = dayToEpisodesMap
        this.seriesToCatchupMap = seriesToCatchupMap

        // `episodes` is sorted by ascending start, so reversing puts the most recent catch-up
        // first. The per-series lists keep ascending order.
        catchup.reverse()

        this.catchup = catchup
    }

}
