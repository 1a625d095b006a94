/*
 * HiltOnDemandActivity casts its generated component to this to inject the activity.
 */
package com.renvolia.templateapp.view.activity.ondemand;

public interface OnDemandActivityInjector {
      void injectActivity( OnDemandActivity onDemandActivity);
}
