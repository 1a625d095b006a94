package app.alarm

/**
 * The alarm's time is hour and minute. repeatDays gives one flag per day, and snooze length is in
 * minutes.
 */
public interface Alarm {
    /**
     * The alarms id
     */
    val id: Int
    /**
     * Is the alarm enabled?
     * @return true if the alarm is enabled, else false
     */
    /**
     * Set if the alarm is enabled
     * @param enabled true to enable the alarm, else false
     */
    var isEnabled: Boolean

    /**
     * Get which days the alarm repeats on
     * @return booleanArray of the days to repeat for
     */
    fun repeatDays(): BooleanArray

    /**
     * Get the hour for the alarm
     * @return the hour
     */
    val hour: Int

    /**
     * Set the hour for the alarm
     * @param hour the new hour
     */
    fun setHour(hour: Int)

    /**
     * Get the minute for the alarm
     * @return the minute
     */
    val minute: Int

    /**
     * Set the minute for the alarm
     * @param minute the new minute
     */
    fun setMinute(minute: Int)

    /**
     * Get the snooze length in minutes
     * @return snooze length in minutes
     */
    /**
     * Set the snooze length in minutes
     * @param snoozeMin the new snooze length in minutes
     */
    var snoozeMin: Int
}
