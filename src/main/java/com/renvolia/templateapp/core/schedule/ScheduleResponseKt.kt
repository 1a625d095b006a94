/*
 * Formats an episode's times for display. `getTime` joins the formatted start and end, and
 * `getDateTime` puts a relative or formatted day label in front of that range.
 */
package com.renvolia.templateapp.core.schedule

import com.renvolia.templateapp.core.languages.Languages
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.controller.TemplateAppController
import com.renvolia.templateapp.core.schedule.dateFormat
import com.renvolia.templateapp.core.schedule.getTime

/**
 * If either millisecond value is null, Kotlin's string template inserts the text "null" in its
 * place.
 */
fun Episode.getTime(): String = "${startTimeMs?.let { getTime(Date(it)) }} - ${endTimeMs?.let { getTime(Date(it)) }}"

fun Episode.getDateTime(strings: Languages.Language.Strings): String {

    // The labels compare only the day-of-year number. For example, with today at 100, an episode
    // on day 99 shows yesterday and one on day 102 falls to the formatted date.
    val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    val episodeDay = Calendar.getInstance().apply {
        time = Date(startTimeMs ?: 0)
    }.get(Calendar.DAY_OF_YEAR)

    val day: String? = when (episodeDay) {
        today - 1 -> strings.day_yesterday
        today -> strings.day_today
        today + 1 -> strings.day_tomorrow
        else -> startTimeMs?.let {
            // The locale is taken from the controller's language code, falling back to the device
            // default.
            dateFormat(Date(it), Locale.forLanguageTag(TemplateAppController.languageCode ?: Locale.getDefault().toLanguageTag()), "EEE dd MMM")
        }
    }

    return "$day, ${getTime()}"
}
