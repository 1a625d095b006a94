/*
 * HiltHomeActivity casts its generated component to this to inject the activity.
 */
package com.renvolia.templateapp.view.activity.home;

public interface HomeActivityInjector {
      void injectActivity( HomeActivity homeActivity);
}
