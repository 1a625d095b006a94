/*
 * Injection contract that fills a ScheduleDetailFragment instance's members.
 */
package app.hilt.fragment;

public interface FragmentInjector {
  void inject(ScheduleDetailFragment injectee);
}
