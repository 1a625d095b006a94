/*
 * Declares the one call that injects dependencies into SplashAdActivity.
 */
package com.renvolia.templateapp.view.activity.splashad;

public interface SplashAdActivityInjector {
  void injectSplashAdActivity(SplashAdActivity splashAdActivity);
}
