/*
 * Injection contract that fills a ScheduleDetailPagerFragment instance's members.
 */
package app.hilt.fragment;

public interface FragmentInjectorWithParent {
  void inject(ScheduleDetailPagerFragment injectee);
}
