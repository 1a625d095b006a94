package app.alarm

/**
 * The events from the alarm
 */
interface AlarmEvents<AlarmType : Alarm> {
    /**
     * Called when to evaluate if alarm should fire
     * @param alarm the alarm to check
     * @return true if the alarm should fire, else false
     */
    fun shouldFire(alarm: AlarmType): Boolean

    /**
     * Called when to show the alarm
     * @param alarm the alarm to fire
     */
    fun fire(alarm: AlarmType)

    /**
     * Add the alarm listener
     * @param listener The listener to add
     */
    fun addListener(listener: AlarmListener)

    /**
     * Remove the alarm listener
     * @param listener The listener to remove
     */
    fun removeListener(listener: AlarmListener)
}
