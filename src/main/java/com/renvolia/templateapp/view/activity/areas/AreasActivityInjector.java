/*
 * HiltAreasActivity casts its generated component to this to inject the activity.
 */
package com.renvolia.templateapp.view.activity.areas;

public interface AreasActivityInjector {
      void injectActivity( AreasActivity areasActivity);
}
