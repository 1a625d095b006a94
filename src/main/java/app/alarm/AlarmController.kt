package app.alarm

/**
 * An alarm controller
 */
abstract class AlarmController<AConfig : AlarmConfig, AlarmType : Alarm> : AlarmEvents<AlarmType> {
}
