package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes dates in the pattern and locale an analytics parameter asks for
 */
object DateFormatter {

    fun format(date: Date, locale: Locale, pattern: String): String? =
        SimpleDateFormat(pattern, locale).format(date)
}
