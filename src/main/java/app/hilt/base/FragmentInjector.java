package app.hilt.base;

/**
 * Injects the members of {@link AreasFragment}.
 */
public interface FragmentInjector {
  /**
   * Called once per fragment from injectOnce, with the fragment itself cast to AreasFragment.
   */
  void injectFragment(AreasFragment baseFragment);
}
