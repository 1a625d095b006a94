/*
 * HiltAlarmSettingsActivity casts its generated component to this to inject the activity.
 */
package com.renvolia.templateapp.view.activity.alarmsettings;

public interface AlarmSettingsActivityInjector {
      void injectActivity( AlarmSettingsActivity alarmSettingsActivity);
}
