package clock

/** The time of day an alarm rings at, on the 24-hour clock. */
data class AlarmTime(val hour: Int, val minute: Int)
