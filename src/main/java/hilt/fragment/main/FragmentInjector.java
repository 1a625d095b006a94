/*
 * Contract that HiltFragment casts its component to, so it can inject a HomeFragment.
 */
package hilt.fragment.main;

public interface FragmentInjector {
  void inject(HomeFragment fragment);
}
