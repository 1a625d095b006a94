package clock

/** The time of day an alarm rings at, on the 24-hour clock. */
data class AlarmTime(val hour: Int = 0, val minute: Int = 0)
