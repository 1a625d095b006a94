package dates

import java.util.Date
import java.util.Locale

/** The feed date this text holds, or null when no known format reads it */
fun String.toDate(): Date? = DateParser.parse(this)

/** This date written in [pattern] in the user's locale */
fun Date.formatDate(pattern: String): String? = DateFormatter.format(this, Locale.getDefault(), pattern)

/** This date written in [pattern] for [locale] */
fun Date.formatTo(locale: Locale, pattern: String): String? = DateFormatter.format(this, locale, pattern)
