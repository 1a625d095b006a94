package app.alarm

/**
 * Receives save and delete notices; register it through AlarmEvents.addListener.
 */
interface AlarmListener {
    /**
     * Called when an alarm is saved
     * @param alarm the alarm that has been saved
     */
    fun onAlarmSaved(alarm: Alarm)

    /**
     * Called when an alarm is deleted
     * @param alarm the alarm that has been deleted
     */
    fun onAlarmDeleted(alarm: Alarm)
}
