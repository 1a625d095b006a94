/*
 * Declares the one call that injects dependencies into VideoActivity.
 */
package com.renvolia.templateapp.view.activity.video;

public interface VideoActivityInjector {
  void injectVideoActivity(VideoActivity videoActivity);
}
