/*
 * Declares the one call that injects dependencies into Home2PagerFragment.
 */
package app.fragments;

public interface HiltFragmentInjector {
  void injectFragment(Home2PagerFragment home2PagerFragment);
}
