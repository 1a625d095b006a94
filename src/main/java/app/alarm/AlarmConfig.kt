package app.alarm

/**
 * Base Alarm Config
 */
open class AlarmConfig
