package alarm2

import androidx.lifecycle.MutableLiveData
import app.alarm.Alarm
import app.alarm.AlarmController
import app.alarm.AlarmListener
import observable.BaseViewModel
import clock.AlarmTime
import java.util.Calendar

/**
 * setAlarm must run before any setter or onCleared, since alarm and alarmProvider are lateinit and
 * would throw if unset.
 */
class AlarmViewModel: BaseViewModel(), AlarmListener {

    // Livedata fields
    val enabled = MutableLiveData<Boolean> ()

    val time = MutableLiveData<AlarmTime>()

    val monday = MutableLiveData<Boolean>()
    val tuesday = MutableLiveData<Boolean>()
    val wednesday = MutableLiveData<Boolean>()
    val thursday = MutableLiveData<Boolean>()
    val friday = MutableLiveData<Boolean>()
    val saturday = MutableLiveData<Boolean>()
    val sunday = MutableLiveData<Boolean>()

    val snoozeMinutes = MutableLiveData<Int>()

    // Fields
    private lateinit var alarmProvider: AlarmController<*, Alarm>
    private lateinit var alarm: Alarm

    private var autoEnable = false


    // Load an alarm's state/data into respective live datas
    private fun loadAlarmState(alarm: Alarm) {

        enabled.value = alarm.isEnabled

        // If the provider does not let alarm fire set it to current
        // time, otherwise set it to the alarm time
        if(alarmProvider.shouldFire(alarm)) {
            time.value = AlarmTime(alarm.hour, alarm.minute)
        } else {
            val currentTime = Calendar.getInstance()
            time.value = AlarmTime(
                currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE)
            )

            // Only the in-memory alarm is changed to match the shown time; nothing here calls fire
            // for it.
            alarm.setHour(currentTime.get(Calendar.HOUR_OF_DAY))
            alarm.setMinute(currentTime.get(Calendar.MINUTE))
        }

        loadRepeatDays(alarm)

        snoozeMinutes.value = alarm.snoozeMin
    }


    // Load the alarms repeat days
    private fun loadRepeatDays(alarm: Alarm) {
        // Index 0 is Sunday and 6 is Saturday; setRepeatDay takes the same indices.
        sunday.value = alarm.repeatDays()[0]
        monday.value = alarm.repeatDays()[1]
        tuesday.value = alarm.repeatDays()[2]
        wednesday.value = alarm.repeatDays()[3]
        thursday.value = alarm.repeatDays()[4]
        friday.value = alarm.repeatDays()[5]
        saturday.value = alarm.repeatDays()[6]
    }


    /** Set an alarm to edit. Also tells if the alarm should be automatically enabled if
        a value has been changed. */
    fun setAlarm(alarmProvider: AlarmController<*, Alarm>,
                 alarm: Alarm, autoEnable: Boolean) {

        this.alarmProvider = alarmProvider
        this.alarm = alarm
        this.autoEnable = autoEnable

        loadAlarmState(alarm)

        alarmProvider.addListener(this)
    }

    // Whenever enabled status of alarm is changed it needs to be saved. Also updates the live data
    fun setEnabled(on: Boolean?) {

        // Null input is ignored, and fire runs only when the stored value actually changes.
        if(on != null) {

            enabled.value = on

            if(alarm.isEnabled != on) {
                alarm.isEnabled = on
                alarmProvider.fire(alarm)
            }
        }
    }

    // To change the status in this view model
    fun setRepeatDay(day: Int?, checked: Boolean) {

        if(day == null) return

        if(alarm.repeatDays()[day] != checked) {

            alarm.repeatDays()[day] = checked

            alarmProvider.fire(alarm)

            // Reload all seven day values from the alarm after it is written.
            loadRepeatDays(alarm)

            // With autoEnable, changing a disabled alarm fires twice: once for the edit and once
            // from setEnabled.
            if(autoEnable) {
                setEnabled(true)
            }
        }
    }

    fun setTime(time: AlarmTime?) {

        if(time != null && time != this.time.value) {
            alarm.setHour(time.hour)
            alarm.setMinute(time.minute)

            alarmProvider.fire(alarm)

            this.time.value = time

            if(autoEnable) {
                setEnabled(true)
            }
        }
    }

    fun setSnoozeMinutes(minutes: Int?){

        if(minutes != null && alarm.snoozeMin != minutes) {
            alarm.snoozeMin = minutes

            alarmProvider.fire(alarm)

            snoozeMinutes.value = minutes

            if(autoEnable) {
                setEnabled(true)
            }

        }
    }


    override fun onAlarmSaved(alarm: Alarm) {

        // Only reload when the saved alarm is the one this view model holds
        if(alarm.id != this.alarm.id) return

        // this.alarm is not replaced here, so later setters still change the instance given to
        // setAlarm.
        alarmProvider.removeListener(this)

        // Reload the alarm state
        loadAlarmState(alarm)

        alarmProvider.addListener(this)
    }

    override fun onAlarmDeleted(canceledAlarm: Alarm) {

        // If the alarm this view model holds is deleted, show it as disabled
        if(canceledAlarm.id == alarm.id) {
            // Only the displayed state changes; alarm.isEnabled is left as it was.
            enabled.value = false
        }
    }

    override fun onCleared() {

        // Stop listening to the alarm provider
        alarmProvider.removeListener(this)
    }

}
