/*
 * Holds a mutable alarm record that implements Alarm. Each interface accessor reads or writes a
 * matching constructor property, and the id is fixed at construction.
 */
package com.renvolia.framework.alarm

import java.util.Arrays
import app.alarm.Alarm

class AlarmItem(
    private val alarmId: Int,
    var alarmHour: Int = 0,
    var alarmMinute: Int = 0,
    var alarmTimeUTC: Long = 0,
    var alarmRepeatDays: BooleanArray = booleanArrayOf(false, false, false, false, false, false, false),
    var alarmSnoozeMin: Int = 0,
    var alarmIsEnabled: Boolean = false
) : Alarm {

    override val id: Int get() = alarmId
    override val hour: Int get() = alarmHour
    override fun setHour(hour: Int) {
        this.alarmHour = hour
    }

    override val minute: Int get() = alarmMinute
    override fun setMinute(minute: Int) {
        this.alarmMinute = minute
    }

    /**
     * The UTC time is stored apart from hour and minute, and nothing here keeps the two in step.
     */
    fun getTimeUTC(): Long = alarmTimeUTC
    fun setTimeUTC(timeUTC: Long) {
        this.alarmTimeUTC = timeUTC
    }

    /**
     * The default holds seven entries, all false. The array itself is returned and stored, so
     * outside edits to it show up here.
     */
    override fun repeatDays(): BooleanArray = alarmRepeatDays
    fun setRepeatDays(repeatDays: BooleanArray) {
        this.alarmRepeatDays = repeatDays
    }
    override var snoozeMin: Int
        get() = alarmSnoozeMin
        set(snoozeMin) {
            this.alarmSnoozeMin = snoozeMin
        }

    override var isEnabled: Boolean
        get() = alarmIsEnabled
        set(enabled) {
            this.alarmIsEnabled = enabled
        }

    /**
     * Arrays.toString prints the repeat flags by value rather than the array's identity.
     */
    override fun toString(): String =
        "AlarmItem(alarmId=$alarmId, alarmHour=$alarmHour, alarmMinute=$alarmMinute, alarmTimeUTC=$alarmTimeUTC, " +
            "alarmRepeatDays=${Arrays.toString(alarmRepeatDays)}, alarmSnoozeMin=$alarmSnoozeMin, " +
            "alarmIsEnabled=$alarmIsEnabled)"
}
