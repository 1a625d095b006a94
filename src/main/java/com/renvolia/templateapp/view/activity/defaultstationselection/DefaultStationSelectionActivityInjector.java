/*
 * HiltDefaultStationSelectionActivity casts its generated component to this to inject the
 * activity.
 */
package com.renvolia.templateapp.view.activity.defaultstationselection;

public interface DefaultStationSelectionActivityInjector {
      void injectActivity( DefaultStationSelectionActivity defaultStationSelectionActivity);
}
