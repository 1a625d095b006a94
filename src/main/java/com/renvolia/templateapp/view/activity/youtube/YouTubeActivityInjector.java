/*
 * Declares the one call that injects dependencies into YouTubeActivity.
 */
package com.renvolia.templateapp.view.activity.youtube;

public interface YouTubeActivityInjector {
  void injectYouTubeActivity(YouTubeActivity youTubeActivity);
}
