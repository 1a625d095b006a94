/*
 * Standalone helpers for rounding, density conversion, event id sums, percentages, stack traces,
 * date formatting and duration parsing. They share no state. The percentage, date and duration
 * helpers return null on bad input instead of throwing.
 */
package numeric

import android.content.Context
import app.event.EventIdAggregator
import app.event.EventIdResolver
import app.event.MercuryEvent
import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun roundTo(n: Double, fractionDigits: Int): Double {
    // A negative digit count is clamped to 0, so the value rounds to a whole number.
    val fixedFractionDigits = if (fractionDigits < 0) 0 else fractionDigits
    // BigDecimal(n) keeps the exact binary value, so roundTo(2.5, 0) is 3.0 but 1.005 to two
    // digits gives 1.0.
    return BigDecimal(n).setScale(fixedFractionDigits, RoundingMode.HALF_UP).toDouble()
}

fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    // Truncates toward zero: 3 dp at density 1.5 gives 4.5, which becomes 4.
    return (dp * density).toInt()
}

fun EventIdAggregator.mapEventIds(events: Collection<MercuryEvent>) =
    (events.map { (this as EventIdResolver).resolveId(it.uuid) }).sum()

fun percentOf(percent: String?, n: Double?): Double? {
    if (n == null || percent?.contains("%") != true) return null
    return try {
        val dotIndex = percent.indexOf("%")
        val substring = percent.substring(0, dotIndex)
        // Example: "150%" is clamped to 100, so percentOf("150%", 80.0) gives 80.0. Any text
        // before the first % that fails to parse yields null.
        substring.toDouble().coerceAtLeast(0.0).coerceAtMost(100.0) * n / 100
    } catch (e: Exception) {
        null
    }
}

fun stackTraceToString(exception: Exception): String {
    val sw = StringWriter()
    exception.printStackTrace(PrintWriter(sw))
    return sw.toString()
}

fun Date.toIso8601(): String? {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)
    return try {
        formatter.format(this)
    } catch (exception: Exception) {
        null
    }
}

// Parses "h:m:s" or "h:m:s.f" where f is taken as milliseconds
fun parseDurationSeconds(duration: String?): Double? =
    try {
        // "1:02:03.5" gives f=5, so (3+120+3600)*1000+5 = 3723005 ms, which is 3723.005 seconds.
        // Fewer than three parts throws and yields null.
        duration?.split(":")?.let {time ->
            val h = time[0].toInt()
            val m = time[1].toInt()
            val secs = if(time[2].contains('.'))time[2].split(".") else listOf(time[2])
            val s = secs[0].toInt()
            val f = if(secs.size == 2)secs[1].toInt() else 0
            if(s > 60 || m > 60|| h > 60) null else ((s.toLong() + m*60 + h*60*60) * 1000 + f)/1000.0
        }
    }catch (e: Exception){null}
