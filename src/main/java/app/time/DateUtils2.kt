package app.time

import java.util.concurrent.TimeUnit

/**
 * Durations for timers and tickers: a duration of seconds, and the same in milliseconds.
 */
object DateUtils2 {
    fun durationOf(seconds: Long): Long = TimeUnit.SECONDS.toNanos(seconds)

    fun toMillis(durationNanos: Long): Long = TimeUnit.NANOSECONDS.toMillis(durationNanos)
}
