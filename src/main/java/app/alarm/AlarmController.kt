package app.alarm

/**
 * An alarm controller
 */
abstract class AlarmController<AConfig : AlarmConfig, AlarmType : Alarm> : AlarmEvents<AlarmType> {

    /**
     * Stores the alarm. fire() delegates here, so this runs for every fired alarm.
     */
    abstract fun putAlarm(alarm: AlarmType)

    abstract fun containsAlarm(alarm: AlarmType): Boolean

    // the events' names for the same two jobs: an alarm the controller holds may fire, and firing saves (schedules) it
    override fun shouldFire(alarm: AlarmType): Boolean = containsAlarm(alarm)

    override fun fire(alarm: AlarmType) = putAlarm(alarm)
}
