package dates

import java.util.Date

/** The feed date this text holds, or null when no known format reads it */
fun String.toDate(): Date? = DateParser.parse(this)
