/*
 * Injection entry point the component implements; HiltFragment casts its component to it.
 */
package app.privacypolicy;

public interface FragmentInjector {
  void injectPrivacyPolicyFragment(PrivacyPolicyFragment privacyPolicyFragment);
}
