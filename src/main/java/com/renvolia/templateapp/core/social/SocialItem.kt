/*
 * Holds the fields of one social post from Facebook, Twitter or Instagram and turns its publish
 * timestamp into a short elapsed-time label. getTimeFromNow parses the timestamp, pairs it with
 * the current time and hands both calendars to getDifferenceString, which does the unit choice.
 */
package com.renvolia.templateapp.core.social

import com.renvolia.templateapp.core.languages.Languages
import com.google.gson.annotations.SerializedName
import dates.DateParser
import java.util.Calendar
import java.util.Date

class SocialItem {

    var id: String? = null

    var text: String? = null

    var fromName: String? = null

    var fromAccount: String? = null

    var publishTime: String? = null

    var linkUrl: String? = null

    var imageUrl: String? = null

    var thumbnailUrl: String? = null

    var caption: String? = null

    var type: SocialType? = null

    /**
     * SerializedName lets Gson map the lowercase JSON values, such as "twitter", onto these
     * constants.
     */
    enum class SocialType {
        @SerializedName("facebook")
        FACEBOOK,
        @SerializedName("twitter")
        TWITTER,
        @SerializedName("instagram")
        INSTAGRAM
    }

    // Formats the elapsed time using only the largest non-zero unit (days, hours, minutes or seconds).
    fun getDifferenceString(calendarFrom: Calendar, calendarTo: Calendar, strings: Languages.Language.Strings): String {
        var difference = calendarTo.timeInMillis - calendarFrom.timeInMillis
        // A publish time in the future is clamped, so it yields "0" with the seconds abbreviation.
        if (difference < 0L) difference = 0L

        // Each unit is a running total, not a remainder: 90,061,000 ms gives 90061 s, 1501 min, 25
        // h and 1 day, so the result is "1" plus the day abbreviation.
        var temp = difference / 1000L
        val seconds = temp
        temp /= 60L
        val minutes = temp
        temp /= 60L
        val hours = temp
        val days = temp / 24L

        return when {
            days > 0      -> days.toBigInteger().toString() + strings.time_abbrev_day
            hours > 0     -> hours.toBigInteger().toString() + strings.time_abbrev_hour
            minutes > 0   -> minutes.toBigInteger().toString() + strings.time_abbrev_minute
            else          -> seconds.toBigInteger().toString() + strings.time_abbrev_second
        }
    }

    fun getTimeFromNow(dateString: String, strings: Languages.Language.Strings): String {
        // If the string cannot be parsed, the current time is used, so the label shows about zero
        // seconds.
        val date = DateParser.parse(dateString) ?: Date()
        val calendarThen = Calendar.getInstance()
        calendarThen.time = date
        val calendarNow = Calendar.getInstance()

        return getDifferenceString(calendarThen, calendarNow, strings)
    }
}
