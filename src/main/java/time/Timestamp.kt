package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A moment in time, formatted as the app names recordings and items after it. */
class Timestamp(val millis: Long) {

    /** The moment as year-month-day_hour-minute-second, e.g. 20240131_174502. */
    fun format(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))
}

fun timestampOf(millis: Long): Timestamp = Timestamp(millis)
