/*
 * Prepares the alarm-days page. applyAlarm first tells the navigator which page and feature are
 * shown, then hands the alarm and its controller to the shared AlarmViewModel, and finally rebinds
 * the view. strings must be set before applyAlarm is called with a navigator when no alarm feature
 * is configured, because the fallback feature reads its title from it.
 */
package com.renvolia.templateapp.viewmodel.fragment.alarmsettings.alarmsettingsdays

import alarm2.AlarmViewModel
import app.alarm.Alarm
import app.alarm.AlarmController
import app.controller.ActivityViewModelLazy as SharedViewModelLazy
import app.controller.TemplateAppController
import app.navigation.PageNavigator
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class AlarmSettingsDaysFragmentVM : BaseViewModel2<AlarmSettingsDaysFragmentVM.View2>() {

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    /**
     * Resolved lazily through ActivityViewModelLazy on first access, so it is created only when
     * applyAlarm first uses it.
     */
    val alarmSettingsVm by SharedViewModelLazy(this, AlarmViewModel::class)

    interface View2 : BaseViewModel2.BaseView<AlarmSettingsDaysFragmentVM>

    fun applyAlarm(
        alarmProviderType: AlarmController<*, *>,
        alarm: Alarm,
        navigator: PageNavigator?
    ) {
        // With a null navigator the page state is left as it is, and only the alarm is applied and
        // the view rebound.
        navigator?.let { nav ->
            val page = PageNavigator.Page.ALARM_DAYS
            val type = Startup.FeatureType.ALARM
            // Fall back to a locally built feature when the startup config has no alarm feature
            val feature =
                TemplateAppController.getFeaturesByType(type).firstOrNull()
                    ?: Startup.Station.Feature().apply {
                        this.type = type
                        title = strings.alarm_page_title
                    }
            nav.setPageAndNotifyListeners(page, feature)
        }
        alarmProviderType?.let {
            alarmSettingsVm.setAlarm(it as AlarmController<*, Alarm>, alarm, true)
        }
        // The view is rebound last, after both the page change and setAlarm, so it reads the
        // updated state.
        view?.bindViewModel(this)
    }

}
