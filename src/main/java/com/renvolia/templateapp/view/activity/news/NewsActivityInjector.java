/*
 * HiltNewsActivity casts its generated component to this to inject the activity.
 */
package com.renvolia.templateapp.view.activity.news;

public interface NewsActivityInjector {
      void injectActivity( NewsActivity newsActivity);
}
