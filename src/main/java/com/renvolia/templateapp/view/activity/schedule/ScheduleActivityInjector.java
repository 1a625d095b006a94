/*
 * Declares the one call that injects dependencies into ScheduleActivity.
 */
package com.renvolia.templateapp.view.activity.schedule;

public interface ScheduleActivityInjector {
  void injectScheduleActivity(ScheduleActivity scheduleActivity);
}
