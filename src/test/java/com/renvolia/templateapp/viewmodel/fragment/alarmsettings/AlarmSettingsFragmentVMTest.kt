/*
 * Exercises the alarm settings view model against the real AlarmScheduler, with Robolectric's
 * shadow AlarmManager reporting what is scheduled. Each test binds a fresh view model to its own
 * alarm id and test strings. It then changes the time, the on/off state or the repeat days through
 * alarmViewModel and reads back the shadow's next alarm and the repeat label. setUp allows exact
 * alarms before AlarmScheduler.init, and tearDown empties the scheduler's shared alarm map so ids
 * don't carry over between tests.
 */
package com.renvolia.templateapp.viewmodel.fragment.alarmsettings

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import clock.AlarmTime
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.templateapp.core.languages.Languages
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The alarm settings page: a time set there is scheduled with the AlarmManager; switching it off cancels it */
@RunWith(RobolectricTestRunner::class)
class AlarmSettingsFragmentVMTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Only the strings these tests read are set; the repeat label is built from them.
     */
    private val strings = Languages.Language.Strings().apply {
        alarm_repeat_none = "Never"
        alarm_repeat_weekdays = "Weekdays"
        day_mon = "Mon"
        day_wed = "Wed"
    }

    @Before fun setUp() {
        // The shadow reports exact alarms as allowed; this is set before the scheduler is
        // initialised.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AlarmScheduler.init(context)
    }

    @After fun tearDown() = AlarmScheduler.alarms.clear()

    /**
     * strings is assigned before bind, so the first repeat label can already read "Never".
     */
    private fun page(alarm: AlarmItem) = AlarmSettingsFragmentVM().apply {
        strings = this@AlarmSettingsFragmentVMTest.strings
        bind(AlarmScheduler, alarm, null)
    }

    @Test fun settingTheTimeSchedulesTheAlarm() {
        val vm = page(AlarmItem(7))
        assertEquals("Never", vm.repeatLabel.value)

        // an hour from now: a new alarm shows the current time, which setting again changes nothing
        val time = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
        vm.alarmViewModel.setTime(AlarmTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)))

        assertEquals(true, vm.alarmViewModel.enabled.value)
        val scheduled = shadowOf(alarmManager).nextScheduledAlarm!!
        // Converts the trigger time back to local calendar fields so hour and minute can be
        // compared.
        val at = Calendar.getInstance().apply { timeInMillis = scheduled.triggerAtTime }
        assertEquals(time.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY))
        assertEquals(time.get(Calendar.MINUTE), at.get(Calendar.MINUTE))
        assertTrue(scheduled.triggerAtTime > System.currentTimeMillis())
        assertTrue(AlarmScheduler.alarms.getValue(7).isEnabled)
    }

    @Test fun switchingOffCancelsAndRepeatDaysNameTheDays() {
        val vm = page(AlarmItem(8))
        vm.alarmViewModel.setTime(AlarmTime(9, 0))
        // Switching off after a time was set removes the alarm, so the shadow has nothing
        // scheduled.
        vm.alarmViewModel.setEnabled(false)
        assertNull(shadowOf(alarmManager).nextScheduledAlarm)

        // days run from Sunday (0) to Saturday (6)
        vm.alarmViewModel.setRepeatDay(1, true)
        // Days 1 and 3 give "Mon, Wed"; trim ignores any padding around the label.
        vm.alarmViewModel.setRepeatDay(3, true)
        assertEquals("Mon, Wed", vm.repeatLabel.value?.trim())
        // Days 1 to 5 collapse to "Weekdays"; setting 1 and 3 again has no further effect.
        for (day in 1..5) vm.alarmViewModel.setRepeatDay(day, true)
        assertEquals("Weekdays", vm.repeatLabel.value)
    }
}
