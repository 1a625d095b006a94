/*
 * Backs the alarm settings screen. bind opens the alarm page, makes the passed alarm current in
 * alarmViewModel and builds a readable repeat label from the alarm's repeat flags. The class
 * registers as a listener on the alarm controller, so a saved alarm refreshes the label, and it
 * unregisters in onCleared. The strings field must be set before bind, which reads it for the
 * fallback page title, the day names and the labels.
 */
package com.renvolia.templateapp.viewmodel.fragment.alarmsettings

import alarm2.AlarmViewModel
import androidx.lifecycle.MutableLiveData
import app.alarm.Alarm
import app.alarm.AlarmController
import app.alarm.AlarmListener
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.navigation.PageNavigator
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

/**
 * ViewModel for the alarm settings
 */
class AlarmSettingsFragmentVM : BaseViewModel2<AlarmSettingsFragmentVM.AlarmSettingsView>(), AlarmListener {

    // View, activity or fragment
    interface AlarmSettingsView : BaseView<AlarmSettingsFragmentVM> {
        fun dismiss()
    }

    companion object {

        /**
         * Each preset holds seven flags indexed Sunday first, matching dayNames, so indexes 0 and
         * 6 are the weekend.
         */
        private val WEEKDAYS = booleanArrayOf(false, true, true, true, true, true, false)
        private val WEEKENDS = booleanArrayOf(true, false, false, false, false, false, true)
        private val EVERYDAY = booleanArrayOf(true, true, true, true, true, true, true)
        private val NONE = booleanArrayOf(false, false, false, false, false, false, false)
    }

    // Strings, style and primary color
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode

    private var alarmProvider: AlarmController<*, *>? = null
    private var navigator: PageNavigator? = null

    val alarmViewModel by ActivityViewModelLazy(this, AlarmViewModel::class)

    /**
     * Filled by loadDayNames. The listed-days label is built only when the alarm's flag array also
     * has 7 entries.
     */
    private val dayNames = arrayOfNulls<String>(7)
    val repeatLabel = MutableLiveData<String>()

    private fun updateRepeatLabel(alarm: Alarm, strings: Languages.Language.Strings) {
        // Presets are tried in order and the first exact match wins. For example, flags
        // false,true,false,true,false,false,false match none of them, so the fold joins the
        // day_mon and day_wed names, each followed by ", ".
        repeatLabel.value = alarm.repeatDays().run {
            when {
                sameDays(this, WEEKDAYS) -> strings.alarm_repeat_weekdays
                sameDays(this, WEEKENDS) -> strings.alarm_repeat_weekends
                sameDays(this, EVERYDAY) -> strings.alarm_repeat_everyday
                sameDays(this, NONE) -> strings.alarm_repeat_none
                else -> {
                    // List out the chosen days
                    var daysStr = if (dayNames.size == size) foldIndexed("") { index, accumulated, day ->
                        if (day) accumulated + dayNames[index] + ", "
                        else accumulated
                    }
                    else ""

                    // A flag array whose length is not 7 yields an empty string here and falls
                    // back to the none label, or to an empty label if that string is null.
                    if (daysStr.isEmpty()) strings.alarm_repeat_none ?: ""
                    else {
                        // Remove last comma
                        val i = daysStr.lastIndexOf(", ")
                        // replace(i, i + 1) drops the comma of the final separator; when the
                        // separator starts at index 0 the string is kept as is.
                        if (i > 0) StringBuilder(daysStr).replace(i, i + 1, "").toString()
                        else daysStr
                    }
                }
            }
        }
    }

    /**
     * Null on either side or a length difference counts as different; otherwise the arrays must
     * agree at every index.
     */
    private fun sameDays(days1: BooleanArray?, days2: BooleanArray?): Boolean {
        if (days1 == null || days2 == null) return false

        if (days1.size != days2.size) return false

        days1.forEachIndexed { index, day ->
            if (day != days2[index]) return false
        }

        return true
    }

    // Day names in week order, starting with Sunday
    private fun loadDayNames(strings: Languages.Language.Strings) {
        // Index i holds the name for day i + 1, so index 0 is Sunday and index 6 is Saturday.
        dayNames.indices.forEach { i ->
            when (i + 1) {
                1 -> dayNames[i] = strings.day_sun
                2 -> dayNames[i] = strings.day_mon
                3 -> dayNames[i] = strings.day_tue
                4 -> dayNames[i] = strings.day_wed
                5 -> dayNames[i] = strings.day_thu
                6 -> dayNames[i] = strings.day_fri
                7 -> dayNames[i] = strings.day_sat
            }
        }

    }

    fun bind(alarmProvider: AlarmController<*,*>, alarm: Alarm, navigator: PageNavigator?) {
        // Navigate to the alarm page
        navigator?.apply {
            val type = Startup.FeatureType.ALARM
            // Uses the first configured alarm feature. If none is configured, it builds one with
            // the alarm type and the localised page title.
            val feature = TemplateAppController.getFeaturesByType(type).firstOrNull() ?: Startup.Station.Feature().also {
                it.type = type
                it.title = strings.alarm_page_title
            }
            showPage(PageNavigator.Page.ALARM, feature)
        }

        // Start with the alarm that was passed in
        alarmProvider?.also {
            // Alarm is provided so set it up as the current alarm
            alarmViewModel.setAlarm(it as AlarmController<*, Alarm>, alarm, true)
        }

        this.alarmProvider = alarmProvider
        this.navigator = navigator

        // Day names must load before the label is built, since the fold reads them.
        loadDayNames(strings)
        updateRepeatLabel(alarm, strings)
        // Registered after the first label is built; onCleared removes this listener again.
        alarmProvider.addListener(this)

        // Tell the view that the data has changed
        view?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()

        alarmProvider?.removeListener(this)
    }

    /**
     * A save may change the repeat days, so the label is rebuilt from the saved alarm.
     */
    override fun onAlarmSaved(alarm: Alarm) {
        updateRepeatLabel(alarm, strings)
    }

    override fun onAlarmDeleted(canceledAlarm: Alarm) {}

    // The repeat row opens the page of the alarm's days
    fun onAlarmRowClick() {
        navigator?.showPage(PageNavigator.Page.ALARM_DAYS)
    }

    fun dismiss() {
        view?.dismiss()
    }
}
