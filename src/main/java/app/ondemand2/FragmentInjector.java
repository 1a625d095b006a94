/*
 * Declares the single call that injects dependencies into a given OnDemandFragment.
 */
package app.ondemand2;

public interface FragmentInjector {
  void injectFragment(OnDemandFragment fragment);
}
