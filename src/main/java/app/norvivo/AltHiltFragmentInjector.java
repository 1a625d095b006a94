/*
 * Declares the one call that injects dependencies into AltFragment.
 */
package app.norvivo;

public interface AltHiltFragmentInjector {
  void injectFragment(AltFragment altFragment);
}
