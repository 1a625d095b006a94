package app.hilt.injector;

/**
 * Injects the members of {@link SocialFragment}.
 */
public interface ComponentInjector {
  /**
   * Called once per fragment from injectOnce, with the fragment itself cast to SocialFragment.
   */
  void injectComponent(SocialFragment socialFragment);
}
