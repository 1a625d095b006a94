/*
 * Contract that HiltFragment casts its component to, so it can inject a YouTubeDetailFragment.
 */
package hilt.fragment.alt;

public interface FragmentInjector {
  void inject(YouTubeDetailFragment fragment);
}
