/*
 * Drives the alarm settings time row end to end. A time picker view is wired to the settings view
 * model through the same indexed listener the page's binding uses. The picker is clicked to open
 * the system time dialog, set an hour ahead and confirmed. The test then expects the view to hold
 * the picked time and the shadow alarm manager's next alarm to trigger at that hour and minute.
 * The scheduler's static alarm list is cleared after each test.
 */
package ui.alarmsettings

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.callback.IndexedTimePickerListener
import app.ui.bindings.setOnTimeSetListener
import clock.AlarmTime
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.AlarmSettingsFragmentVM
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The alarm settings page's time row: the time picked in the system picker is the time the alarm is scheduled at */
@RunWith(RobolectricTestRunner::class)
class AlarmTimePickerTest {

    @After fun tearDown() = AlarmScheduler.alarms.clear()

    @Test fun thePickedTimeSchedulesTheAlarm() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The shadow reports exact alarms as allowed, so the scheduler is not refused for lack of
        // that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AlarmScheduler.init(activity)
        val vm = AlarmSettingsFragmentVM().apply {
            strings = Languages.Language.Strings()
            bind(AlarmScheduler, AlarmItem(3), null)
        }
        // the time row as the page's binding wires it (source id 4 -> the alarm's time)
        val picker = AIMTimePickerDialog(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(picker)
        // 4 is the index the listener carries. The lambda ignores it and hands the picked time to
        // the alarm view model.
        setOnTimeSetListener(picker, IndexedTimePickerListener({ _, time -> vm.alarmViewModel.setTime(time) }, 4))

        picker.performClick()
        // Runs the tasks the click queued on the main looper, so the dialog can be found.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        // an hour from now: a new alarm shows the current time, which setting again changes nothing
        val time = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
        // Example: at 14:20 the dialog is set to 15:20. At 23:50 the hour wraps to 0 and the alarm
        // is expected at 00:50.
        val (hour, minute) = time.get(Calendar.HOUR_OF_DAY) to time.get(Calendar.MINUTE)
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the tasks the OK press queued before the picked time is checked.
        ShadowLooper.idleMainLooper()

        assertEquals(AlarmTime(hour, minute), picker.time)
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The !! fails the test when no alarm was scheduled. Only hour and minute are compared, so
        // the day the trigger falls on does not matter.
        val at = Calendar.getInstance().apply { timeInMillis = shadowOf(alarmManager).nextScheduledAlarm!!.triggerAtTime }
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(minute, at.get(Calendar.MINUTE))
    }
}
