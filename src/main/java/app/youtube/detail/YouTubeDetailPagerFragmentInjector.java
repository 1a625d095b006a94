/*
 * Member injection for YouTubeDetailPagerFragment, run once by its base fragment.
 */
package app.youtube.detail;

public interface YouTubeDetailPagerFragmentInjector {
  void inject(YouTubeDetailPagerFragment injectee);
}
