package datetime

import dates.DateParser
import java.text.DateFormat
import java.util.Date

/** Reads the times the tracks feed carries: a track's start date and its duration */
class TimeParser {

    fun parseDate(text: String?): Date? = text?.let { DateParser.parse(it) }

    /** A duration as seconds: plain seconds ("215"), or "m:ss" / "h:mm:ss" */
    fun parseSeconds(text: String): Long =
        text.trim().split(":").fold(0L) { total, part -> total * 60 + part.trim().toLong() }
}

/** A track's start as a time of day, in the device's short style */
fun formatDate(date: Date): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
